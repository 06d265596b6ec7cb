package exceptions;

/**
 * Thrown when a hot-fix configuration lacks a required part.
 */
public class PatchConfigException extends RuntimeException {

    public PatchConfigException(String message) {
        super(message);
    }
}
