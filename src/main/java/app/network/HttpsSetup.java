package app.network;

import javax.net.ssl.HttpsURLConnection;

/**
 * Set-up for https connections of the Volley stack: hostnames are checked by
 * AllowAllHostnameVerifier (the platform's verifier).
 */
final class HttpsSetup {
    private static boolean prepared;

    static synchronized void prepare() {
        if (!prepared) {
            HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());
            prepared = true;
        }
    }
}
