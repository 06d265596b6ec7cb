/*
 * Bundles the three auth callback roles so one object can be registered through
 * SecurityCenter.registerAll.
 */
package auth;

public interface AuthCallbacks extends AuthListener, SessionProvider, AuthErrorListener {
}
