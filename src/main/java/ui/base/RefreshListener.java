/*
 * Pull-to-refresh callbacks for a BaseListFragment: pulling down reloads the first page through
 * loadData(true), and pulling up loads more through loadData(false); loadData drops both while a
 * load runs.
 */
package ui.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class RefreshListener implements OnRefreshListener2<ListView> {
    final BaseListFragment host;

    RefreshListener(BaseListFragment host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        host.loadData(false);
    }
}
