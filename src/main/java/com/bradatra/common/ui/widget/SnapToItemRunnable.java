/*
 * Posted when the leftover scroll is at most half an item: scrolls back by that remainder to the
 * item boundary, selects index plus the wheel's offset and notifies.
 */
package com.bradatra.common.ui.widget;

class SnapToItemRunnable implements Runnable {

    final WheelSnapRunnable owner;

    final int offset;

    final int index;

    SnapToItemRunnable(WheelSnapRunnable owner, int offset, int index) {
        this.owner = owner;
        this.offset = offset;
        this.index = index;
    }

    @Override
    public void run() {
        owner.wheelView.smoothScrollTo(0, owner.wheelView.initialY - offset);
        owner.wheelView.selectedIndex = index + owner.wheelView.offset;
        owner.wheelView.notifySelected();
    }
};
