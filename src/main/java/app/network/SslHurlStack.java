/*
 * Volley HTTP stack that runs HttpsSetup.prepare() before opening each https connection and
 * otherwise behaves like HurlStack.
 */
package app.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class SslHurlStack extends com.android.volley.toolbox.HurlStack {
    final NetworkManager owner;

    SslHurlStack(NetworkManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        if (url.toString().startsWith("https:")) {
            HttpsSetup.prepare();
        }
        return super.createConnection(url);
    }
}
