/*
 * List fragment that fills its items from asynchronous DATA replies. loadAsync starts a request
 * through setupRefresh or setupLoadMore; the reply comes back through loader to onDataReceived, is
 * turned into items by parseItems, and is handed to onDataLoaded before finishLoad. Failures go to
 * onLoadError, which may replay cached data through the same loader path.
 */
package ui.base;

import android.os.Bundle;

import app.util.UiHelper;

import callback.ListCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 提供数据读取和刷新的自动实现。
 */
public abstract class DataListFragment<T, DATA> extends BaseListFragment<T> {

    /**
     * Shared callback for every request; it reports dataType as its type and routes success and
     * failure back to this fragment.
     */
    protected ListCallback<DATA> loader = new ListFragmentCallback(this);
    /**
     * Null until onCreate runs; position 1 matches DATA in the declaration order of T and DATA.
     */
    public Type dataType;

    /** Reloads the first page; the reply arrives through the loader. */
    @Override
    public ArrayList<T> loadFirstPage() {
        // Returns null because the items arrive later through loader and onDataReceived, not as
        // this method's result.
        loadData(true);
        return null;
    }

    @Override
    protected ArrayList<T> loadNextPage() throws Exception {
        return null;
    }

    /**
     * 初始化数据加载
     */
    protected abstract void setupRefresh();

    /**
     * 加载下一页数据
     */
    protected abstract void setupLoadMore();

    /**
     * 读取缓存信息
     */
    protected DATA getCachedData() {
        return null;
    }

    /**
     * 解析条目数据
     */
    protected ArrayList<T> parseItems(DATA data) {
        // parseList is tried first and parseResponse only when it gives null; with neither
        // overridden the result is null.
        ArrayList<T> items = parseList(data);
        return items != null ? items : parseResponse(data);
    }

    /** parseItems under the names some subclasses write. */
    protected ArrayList<T> parseList(DATA data) {
        return null;
    }

    protected ArrayList<T> parseResponse(DATA data) {
        return null;
    }

    /**
     * The toast and finishLoad run on every error, before any cached data is considered.
     */
    public void onLoadError(final int error, final String message, final Exception e) {
        UiHelper.toast(getActivity(), message);
        finishLoad();

        // When the inherited hidden flag is set and getCachedData returns non-null, the cache goes
        // through loader.onSuccess, so onDataReceived runs and finishLoad is called a second time.
        if (hidden) {
            DATA data = getCachedData();
            if (data != null) {
                loader.onSuccess(data);
            }
        }
    }

    public void onDataReceived(final DATA data) {
        onDataLoaded(parseItems(data));
        finishLoad();
    }

    @Override
    protected void loadAsync(boolean reload) {
        // true asks for a fresh first page, false for the next page.
        if (reload) {
            setupRefresh();
        } else {
            setupLoadMore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataType = app.compression.TypeUtil.getGenericType(getClass(), 1);
    }
}
