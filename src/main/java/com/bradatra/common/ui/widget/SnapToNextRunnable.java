/*
 * Posted when the leftover scroll exceeds half an item: scrolls forward to the next boundary and
 * selects one past index. For example, initialY 130 and height 50 give target 150 and selection 3
 * plus offset.
 */
package com.bradatra.common.ui.widget;

class SnapToNextRunnable implements Runnable {

    final WheelSnapRunnable owner;

    final int offset;

    final int index;

    SnapToNextRunnable(WheelSnapRunnable owner, int offset, int index) {
        this.owner = owner;
        this.offset = offset;
        this.index = index;
    }

    @Override
    public void run() {
        owner.wheelView.smoothScrollTo(0, owner.wheelView.initialY - offset + owner.wheelView.itemHeight);
        // 当滚动位置不是每一条记录的正好位置的时候，设置选择距离中心最近的条目
        owner.wheelView.selectedIndex = index + owner.wheelView.offset + 1;
        owner.wheelView.notifySelected();
    }
}
