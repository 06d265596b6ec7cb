package auth;

/**
 * Told by SecurityCenter.notifyAuthStatus when the request cipher needs a new policy.
 */
public interface AuthListener {
    void onAuthStatus(int number);
}
