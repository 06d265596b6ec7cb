package ui.base;

class StartListRefreshRunnable implements Runnable {
    final PullScrollFragment fragment;
    StartListRefreshRunnable(PullScrollFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing();
        // the served PullToRefresh 2.1.1 does not call the refresh listener on setRefreshing
        fragment.startLoading();
    }
}
