/*
 * Scroll-view fragment with pull-to-refresh that loads one data object of type T and binds it.
 * onCreate resolves dataType, onCreateView inflates the subclass content into the scroll view and
 * then calls setupRefresh, which starts the first load either by a delayed refresh or through
 * onLoadFinished. Loads go through fetchData with DataCallback; replies reach onDataLoaded, which
 * calls stopLoading and then bindData with its three hooks, while errors reach onLoadError. The
 * loading flag, refreshLayout and currentData are shared with the helper runnables and the
 * listener.
 */
package ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.util.UiHelper;

import callback.ListCallback;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lib.fentadex.common.R;

import java.lang.reflect.Type;

/**
 * ScrollView
 */
public abstract class PullScrollFragment<T> extends BaseFragment {

    /**
     * Each of the three layouts is null when the inflated layout lacks its id, and then its ready
     * hook is not called.
     */
    protected LinearLayout topLayout;
    protected LinearLayout bottomLayout;
    protected LinearLayout scrollBottomLayout;
    protected ScrollView scrollView;
    /**
     * Holds the last bound data; RedeliverRunnable reads it when it runs.
     */
    protected T currentData;

    /**
     * Reported by DataCallback.getType; stays null if the lookup in onCreate throws.
     */
    public Type dataType;
    PullToRefreshScrollView refreshLayout;
    /**
     * Set in startLoading and cleared in stopLoading, so a pull during a running load starts no
     * second fetch.
     */
    boolean loading;

    protected ListCallback<T> callback = new DataCallback();

    PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener
            = new ListRefreshListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            dataType = app.compression.TypeUtil.getGenericType(getClass(), 0);
            // Object.class means no usable type argument was found, so the return type of a
            // subclass setupRefresh method is tried.
            if (dataType == Object.class) {
                dataType = getInitialDataType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pull_2_refresh_scroll_view, null);
        // The default getTitleRes gives 0, so without an override the title bar is hidden.
        if (getHeaderLayoutId() <= 0) {
            hideTitleBar(view);
        } else {
            setupTitle(view, getHeaderLayoutId());
        }
        refreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.scroll_view);
        // Must run after refreshLayout is found, since it takes the scroll view from it.
        setupScrollView();

        topLayout = (LinearLayout) view.findViewById(R.id.top);
        if (topLayout != null) {
            onTopViewReady(topLayout);
        }

        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom);
        if (bottomLayout != null) {
            onBottomViewReady(bottomLayout);
        }

        scrollBottomLayout = (LinearLayout) view.findViewById(R.id.scroll_bottom);
        if (scrollBottomLayout != null) {
            onScrollBottomViewReady(scrollBottomLayout);
        }

        // Last step, because both of its branches use refreshLayout and may start loading.
        setupRefresh();
        return view;
    }

    @NonNull
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    private void setupRefresh() {
        final PullToRefreshBase.Mode mode = getRefreshMode();
        refreshLayout.setMode(mode);
        // Only these modes register the pull listener; with other modes a pull does not call
        // startLoading.
        if (mode == PullToRefreshBase.Mode.BOTH
                || mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            refreshLayout.setOnRefreshListener(refreshListener);
            // The first load starts 200 ms later through StartListRefreshRunnable, which shows the
            // refresh indicator and calls startLoading.
            refreshLayout.postDelayed(new StartListRefreshRunnable(this), 200);
        } else {
            // 自动开始加载
            onLoadFinished();
        }
    }

    private void setupScrollView() {
        scrollView = (ScrollView) refreshLayout.getRefreshableView();
        scrollView.setBackgroundColor(getResources().getColor(R.color.main_bg));
        scrollView.setFadingEdgeLength(0);

        int layoutId = getContentLayoutId();
        // Inflating with scrollView as parent attaches the content to it; a ScrollView takes a
        // single direct child, so the content layout needs one root.
        LayoutInflater.from(getActivity()).inflate(layoutId, scrollView);

        onScrollViewReady(scrollView);
    }

    void startLoading() {
        if (!loading) {
            loading = true;
            fetchData(callback);
        }
    }

    /**
     * The flag and the refresh indicator are reset before the hook, and a hook exception is
     * printed, not thrown, so they are reset whatever the hook does.
     */
    private void stopLoading() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
        try {
            onStopLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onStopLoading() {
    }

    /**
     * 布局的标题
     */
    protected int getHeaderLayoutId() {
        // A value above 0 is passed to setupTitle as the title layout.
        return getTitleRes();
    }

    /** getHeaderLayoutId under the name some subclasses write. */
    protected int getTitleRes() {
        return 0;
    }

    /**
     * 中间显示的内容的布局文件ID
     */
    protected abstract int getContentLayoutId();

    protected void onTopViewReady(LinearLayout topLayout) {

    }

    /**
     * 中间的内容的View可以初始化数据
     */
    protected abstract void onScrollViewReady(ScrollView scrollView);

    /**
     * 加载数据
     */
    protected abstract void fetchData(ListCallback<T> callback);

    /**
     * Default error display; onLoadError calls it only when the fragment is not hidden.
     */
    protected void showError(int error, String message, Exception e) {
        UiHelper.toast(getActivity(), message);
    }

    public final void onLoadError(final int error, final String message, final Exception e) {
        // When hidden, cached data replaces the error: it goes through callback.onSuccess to
        // onDataLoaded, which also stops loading; without a cache loading stops with no message.
        if (hidden) {
            T data = getCachedData();
            if (data != null) {
                callback.onSuccess(data);
            } else {
                stopLoading();
            }
        } else {
            stopLoading();
            showError(error, message, e);
        }
    }

    /**
     * 读取缓存信息
     */
    protected T getCachedData() {
        return null;
    }

    /**
     * Used only in modes without pull from start, as data bound before the fetch reply arrives.
     */
    protected T requestData() {
        return createInitialData();
    }

    /** requestData under the name some subclasses write. */
    protected T createInitialData() {
        return null;
    }

    /**
     * Subclasses that name no type argument declare the typed initial data as setupRefresh();
     * its return type is then the type replies are parsed into.
     */
    private Type getInitialDataType() {
        // Walks from the runtime class up to, but not including, PullScrollFragment; the first
        // class declaring a no-argument setupRefresh supplies its generic return type. For C
        // extends B extends PullScrollFragment, where only B declares List<Foo> setupRefresh(),
        // the result is List<Foo>; if no class declares it, Object.class.
        for (Class<?> c = getClass(); c != PullScrollFragment.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod("setupRefresh").getGenericReturnType();
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return Object.class;
    }

    public void setRefreshMode(final PullToRefreshBase.Mode mode) {
        // Ignored before onCreateView; the change is posted to the view's message queue and runs
        // later through SetModeRunnable2, and it does not register or remove the pull listener.
        if (mode != null && refreshLayout != null) {
            refreshLayout.post(new SetModeRunnable2(this, mode));
        }
    }

    protected void onBottomViewReady(LinearLayout bottomLayout) {
    }

    /**
     * Hooks run in a fixed order: bindModel, then onDataResult, then onPresenterReady.
     */
    protected void bindData(final T data) {
        bindModel(data);
        onDataResult(data);
        onPresenterReady(data);
    }

    /** bindData under the names subclasses write it; each does nothing unless overridden. */
    protected void bindModel(T data) {
    }

    protected void onDataResult(T data) {
    }

    protected void onPresenterReady(T data) {
    }

    protected void onScrollBottomViewReady(LinearLayout scrollBottomLayout) {

    }

    public void onDataLoaded(final T data) {
        // Loading is stopped even after destroy, but data is stored and bound only while not
        // destroyed; null data is bound too.
        stopLoading();
        if (!destroyed) {
            currentData = data;
            bindData(data);
        }
    }

    @Override
    public void onLoadFinished() {
        final PullToRefreshBase.Mode mode = getRefreshMode();
        // Same mode test as setupRefresh: pull modes show the indicator and go through
        // startLoading and the loading flag.
        if (mode == PullToRefreshBase.Mode.BOTH
                || mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            refreshLayout.setRefreshing();
            // the served PullToRefresh 2.1.1 does not call the refresh listener on setRefreshing
            startLoading();
        } else {
            // requestData is bound 200 ms later by RedeliverRunnable, which reads currentData when
            // it runs; if the fetch reply arrives first, the fetched data is bound again instead.
            currentData = requestData();
            if (currentData != null) {
                refreshLayout.postDelayed(new RedeliverRunnable(this), 200);
            }
            // This fetch bypasses startLoading, so the loading flag is not set.
            fetchData(callback);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks reach the base handler only when there is no refresh layout or it is in RESET,
        // not during a pull or refresh.
        if (refreshLayout == null || refreshLayout.getState().equals(PullToRefreshBase.State.RESET)) {
            super.onClick(v);
        }
    }

    /**
     * Inner callback bound to this fragment; successes go to onDataLoaded and errors to
     * onLoadError.
     */
    protected class DataCallback extends ListCallback<T> {
        @Override
        public Type getType() {
            return dataType;
        }
        @Override
        public void onSuccess(T data) {
            onDataLoaded(data);
        }
        @Override
        public void onError(int error, String message, Exception e) {
            onLoadError(error, message, e);
        }
    }
}
