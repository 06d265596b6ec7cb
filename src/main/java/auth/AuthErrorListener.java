/*
 * A single callback that receives an auth status value whenever SecurityCenter broadcasts an auth
 * error.
 */
package auth;

public interface AuthErrorListener {
    void onAuthError(AuthResults.AuthStatus authStatus);
}
