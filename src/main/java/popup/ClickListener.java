/*
 * Tab click handler: marks the bound tab selected and opens the popup in its with-header drop-down
 * form.
 */
package popup;

import android.view.View;

class ClickListener implements View.OnClickListener {
    final PopupSelector owner;

    ClickListener(PopupSelector popupSelector) {
        owner=popupSelector;
    }

    @Override
    public void onClick(View v) {
        if(owner.tabItem!=null){
            owner.tabItem.setSelected(true);
            owner.showDropDownWithHeader();
        }
    }
}
