/*
 * Runnable posted by setRefreshMode that applies the given pull mode to the host's pull-to-refresh
 * view when the UI thread runs it.
 */
package ui.base;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

class SetModeRunnable implements Runnable {
    final BaseListFragment host;
    final Mode mode;

    SetModeRunnable(BaseListFragment host, Mode mode) {
        this.host = host;
        this.mode = mode;
    }

    public void run() {
        host.pullToRefreshListView.setMode(mode);
    }
}
