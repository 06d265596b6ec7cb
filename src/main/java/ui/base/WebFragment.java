/*
 * Fragment that shows a URL in a pull-to-refresh WebView. initArguments reads the url and title
 * from the arguments; onCreateView sets the title bar, wires the refresh listener, sets up the
 * WebView and, 200 ms later, starts the first load through StartWebRefreshRunnable. Pulls reload
 * the stored url, link clicks go through LoadUrlClient to loadUrl, and page scripts can finish the
 * host activity through the JsBridge object.
 */
package ui.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.lib.fentadex.common.R;

public class WebFragment extends BaseFragment {

    /**
     * Argument keys read in initArguments.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE_RES_ID = "title_res_id";
    public static final String KEY_TITLE = "title";

    /**
     * Package-private so WebRefreshListener and StartWebRefreshRunnable can read it; loadUrl does
     * not change it.
     */
    String url;
    private int titleResId;
    private String title;

    PullToRefreshWebView refreshLayout;
    private WebView webView;
    private PullToRefreshBase.OnRefreshListener<WebView> refreshListener = new WebRefreshListener(this);

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = refreshLayout.getRefreshableView();
        webView.setWebViewClient(new LoadUrlClient(this));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load ask the network instead of using cached pages.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //更新webView中files的读写权限
        settings.setAllowFileAccess(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //设置默认编码
        settings.setDefaultTextEncodingName("UTF-8");
        //设置允许webView调用js访问Android本地文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        //设置dom storage
        settings.setDomStorageEnabled(true);

        // Pages reach the bridge under this name; from API 17 only methods marked
        // @JavascriptInterface are exposed to scripts.
        webView.addJavascriptInterface(new JsBridge(), "yumm_ui");
    }

    class JsBridge {
        @JavascriptInterface
        public void close() {
            // getActivity gives null when the fragment is detached, and then close does nothing.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    protected void initArguments(Bundle args) {
        super.initArguments(args);
        url = args.getString(KEY_URL);
        titleResId = args.getInt(KEY_TITLE_RES_ID, 0);
        title = args.getString(KEY_TITLE);
        // A missing or empty url falls back to about:blank, so the first load always has a URL.
        if (TextUtils.isEmpty(url)) {
            url = "about:blank";
        }
    }

    protected void loadUrl(String url) {
        // webView is set in initWebView, so calls before onCreateView fail.
        webView.loadUrl(url);
    }

    @Override
    protected int getLeftButtonRes() {
        return R.mipmap.img_back;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, null);
        // A title string wins over the resource id; the id is resolved only when the title is
        // empty and the id is not 0, and if that fails the title stays empty and the bar is
        // hidden.
        if (TextUtils.isEmpty(title) && titleResId != 0) {
            try {
                title = getString(titleResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(title)) {
            setupTitle(view, title);
        } else {
            hideTitleBar(view);
        }
        refreshLayout = (PullToRefreshWebView) view.findViewById(R.id.webView);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(refreshListener);
        initWebView();
        refreshLayout.postDelayed(new StartWebRefreshRunnable(this), 200);
        return view;
    }

}
