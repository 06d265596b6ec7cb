package app.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class SslHurlStack extends af.k_2 {
    final NetworkManager owner;

    SslHurlStack(NetworkManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected HttpURLConnection a(URL url) throws IOException {
        // HttpsSetup.prepare runs before every https connection is opened; plain http URLs skip
        // it.
        if (url.toString().startsWith("https:")) {
            HttpsSetup.prepare();
        }
        return super.a(url);
    }
}
