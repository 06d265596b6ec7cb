/*
 * Reloads a WebFragment's stored url when the user pulls down. That url is the one from the
 * arguments, not the page currently shown, since loadUrl does not update the field.
 */
package ui.base;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WebRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
    final WebFragment fragment;

    WebRefreshListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        fragment.loadUrl(fragment.url);
    }
}
