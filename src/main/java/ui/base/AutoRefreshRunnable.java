/*
 * Posted runnable that starts the host list's refresh by calling its onLoadFinished.
 */
package ui.base;

class AutoRefreshRunnable implements Runnable {
    final BaseListFragment host;

    AutoRefreshRunnable(BaseListFragment host) {
        this.host = host;
    }

    public void run() {
        host.onLoadFinished();
    }
}
