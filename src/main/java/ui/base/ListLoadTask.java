/*
 * Task that fetches one page from a BaseListFragment and hands the outcome back. work produces the
 * list through loadList, then onResult passes the exception, or null, and the list to
 * deliverResult, which binds the items or shows the error message.
 */
package ui.base;

import android.app.Activity;

import app.util.UiHelper;

import task.ActivityDialogTask;

import java.util.ArrayList;

class ListLoadTask extends ActivityDialogTask {

    final BaseListFragment fragment;
    final boolean loadMore;

    ListLoadTask(BaseListFragment fragment, Activity activity, boolean loadMore) {
        super(activity);
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    protected Object work() throws Exception {
        return loadList();
    }

    @Override
    protected void onResult(Exception e, Object result)
            throws Exception {
        // The result is cast to ArrayList because loadList returns the fragment's page list.
        deliverResult(e, (ArrayList) result);
    }

    /**
     * 结果处理
     */
    protected void deliverResult(Exception e, final ArrayList data) {
        // finishLoad below runs in both branches, so the fragment's loading state is ended on
        // success and on failure.
        if (e == null) {
            fragment.onDataLoaded(data);
        } else {
            UiHelper.toast(fragment.getActivity(), e.getMessage());
        }
        fragment.finishLoad();
    }

    protected ArrayList loadList() throws Exception {
        // loadMore picks the next page; otherwise the first page is reloaded.
        return loadMore ? fragment.loadNextPage() : fragment.loadFirstPage();
    }
}
