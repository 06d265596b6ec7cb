/*
 * Turns the anchor back to its resting angle whenever the owner's popup closes, however it was
 * closed.
 */
package app.ui2;

import android.widget.PopupWindow;

class AddBidDismissListener implements PopupWindow.OnDismissListener {
    final AddBidPopup owner;

    AddBidDismissListener(AddBidPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.rotateArrowDown();
    }
}
