/*
 * Rebinds a PullScrollFragment's currentData, reading the field when it runs rather than when it
 * is created.
 */
package ui.base;

class RedeliverRunnable implements Runnable {
    final PullScrollFragment fragment;
    RedeliverRunnable(PullScrollFragment fragment) {
        this.fragment = fragment;
    }
    public void run() {
        fragment.bindData(fragment.currentData);
    }
}
