/*
 * On dismissal, clears the tab's selected state and informs the callback, then reverts the grid to
 * the last confirmed selection, dropping unconfirmed drill-down.
 */
package popup;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener{
    final PopupSelector owner;

    DismissListener(PopupSelector popupSelector) {
        owner=popupSelector;
    }

    @Override
    public void onDismiss() {
        if(owner.adapter!=null){
            if(owner.tabItem!=null){
                owner.tabItem.setSelected(false);
            }
            if(owner.callback!=null){
                owner.callback.onDismissed();
            }
        }
        owner.select(owner.selected);
    }
}
