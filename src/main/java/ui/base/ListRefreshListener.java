/*
 * Starts a PullScrollFragment load when the user pulls the scroll view. startLoading ignores the
 * pull while a load is already marked as running.
 */
package ui.base;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新布局
 */
class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final PullScrollFragment fragment;

    ListRefreshListener(PullScrollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.startLoading();
    }
}
