package auth;

/**
 * Supplies the session id SecurityCenter.getSessionId returns.
 */
public interface SessionProvider {
    String provideSessionId();
}
