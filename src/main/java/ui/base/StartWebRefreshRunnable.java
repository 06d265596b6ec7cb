package ui.base;

class StartWebRefreshRunnable implements Runnable {
    final WebFragment fragment;
    StartWebRefreshRunnable(WebFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing();
        // the served PullToRefresh 2.1.1 does not call the refresh listener on setRefreshing
        fragment.loadUrl(fragment.url);
    }
}
