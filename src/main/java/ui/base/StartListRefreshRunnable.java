package ui.base;

class StartListRefreshRunnable implements Runnable {
    final PullScrollFragment fragment;
    StartListRefreshRunnable(PullScrollFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing();
    }
}
