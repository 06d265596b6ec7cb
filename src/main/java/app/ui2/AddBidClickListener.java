/*
 * Handles a tap on the add-bid anchor: logs a tap event for the publish_bid element on
 * publish_cargo, shows the owner's drop-down popup, then turns the anchor to its open angle.
 */
package app.ui2;

import android.view.View;

import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;

class AddBidClickListener implements View.OnClickListener {
    final AddBidPopup owner;
    
    AddBidClickListener(AddBidPopup owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        LogManager.getInstance().log(new LogEventBuilder().tap().pageName("publish_cargo").elementId("publish_bid"));
        owner.show();
        owner.rotateArrowUp();
    }
}
