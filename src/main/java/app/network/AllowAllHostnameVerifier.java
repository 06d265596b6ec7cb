/*
 * Verifies HTTPS hostnames by handing every check to the platform default verifier, which is
 * captured once when the class loads, so it accepts exactly what that verifier accepts.
 */
package app.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks hostnames and SSL sessions with the platform's default verifier.
 */
final class AllowAllHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER =
            HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
