/*
 * Polls the wheel's scroll position: while it differs from the saved initialY, it saves the new
 * value and reposts scrollerTask after checkDelay. Once two checks match, it selects the item
 * directly when the position is a whole multiple of the item height, or otherwise snaps through
 * SnapToItemRunnable or SnapToNextRunnable.
 */
package com.bradatra.common.ui.widget;

class WheelSnapRunnable implements Runnable {

    final WheelView wheelView;

    WheelSnapRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        int scrollY = wheelView.getScrollY();
        if (wheelView.initialY - scrollY == 0) {
            int itemHeight = wheelView.initialY % wheelView.itemHeight;
            int curOffset = wheelView.initialY / wheelView.itemHeight;
            // 当前偏移量正好为条目象素整数倍，直接选择该条目
            if (itemHeight == 0) {
                wheelView.selectedIndex = curOffset + wheelView.offset;
                wheelView.notifySelected();
            } else {
                //讲当前偏移量调整为条目象素整数倍
                if (itemHeight > wheelView.itemHeight / 2) {
                    wheelView.post(new SnapToNextRunnable(this, itemHeight, curOffset));
                } else {
                    wheelView.post(new SnapToItemRunnable(this, itemHeight, curOffset));
                }
            }
        } else {
            wheelView.initialY = wheelView.getScrollY();
            wheelView.postDelayed(wheelView.scrollerTask, wheelView.checkDelay);
        }
    }
};
