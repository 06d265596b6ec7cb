/*
 * Smoothly scrolls the wheel to index times item height; for example, index 3 with height 50
 * scrolls to y 150.
 */
package com.bradatra.common.ui.widget;

class WheelScrollRunnable implements Runnable {

    final WheelView wheelView;

    final int index;

    WheelScrollRunnable(WheelView wheelView, int index) {
        this.wheelView = wheelView;
        this.index = index;
    }

    @Override
    public void run() {
        wheelView.smoothScrollTo(0, index * wheelView.itemHeight);
    }
}
