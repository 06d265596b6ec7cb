/*
 * Keeps link navigation inside the fragment's WebView by sending each requested URL to
 * WebFragment.loadUrl.
 */
package ui.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadUrlClient extends WebViewClient {
    final WebFragment fragment;
    LoadUrlClient(WebFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.loadUrl(url);
        // Returning true tells the WebView the load is handled here, so subclasses that override
        // loadUrl see every link.
        return true;
    }
}
