/*
 * Applies a refresh mode to a PullScrollFragment's refreshLayout when run; setRefreshMode posts it
 * after checking the mode and layout are not null.
 */
package ui.base;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SetModeRunnable2 implements Runnable {
    final PullScrollFragment owner;
    final PullToRefreshBase.Mode mode;

    SetModeRunnable2(PullScrollFragment owner, PullToRefreshBase.Mode mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        // refreshLayout is read at run time, when the runnable leaves the message queue.
        owner.refreshLayout.setMode(mode);
    }
}
