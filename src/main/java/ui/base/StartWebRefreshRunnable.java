package ui.base;

class StartWebRefreshRunnable implements Runnable {
    final WebFragment fragment;
    StartWebRefreshRunnable(WebFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing();
    }
}
