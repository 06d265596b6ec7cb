package state;

/**
 * Whether a bundled file has been copied out in full.
 */
public class CopyState {

    private boolean copied;

    public void markCopied() {
        copied = true;
    }
}
