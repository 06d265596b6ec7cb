/*
 * Sends a reject for the order once a reason is chosen. It logs the event, shows loading and sets
 * lastAction to 0, so a success reopens the inquiry view. It then posts result 0 with the quote
 * ids, the reason code and the free-text remark.
 */
package order;

import api.OrderApi;
import app.ui2.CancelReasonDialog;

class RejectReasonListener implements CancelReasonDialog.ReasonSelectedListener {
    final OrderItemsBuilder owner;

    RejectReasonListener(OrderItemsBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onReasonSelected(int reason, String other) {
        owner.owner.trackEvent("reject", "order_id", owner.owner.orderId);
        owner.getActionHandler().showLoading(false);
        owner.owner.lastAction = 0;
        OrderApi.sendRequest(owner.owner.resultCallback, "result", 0, "orderId", owner.owner.orderId, "driverId", owner.quoteIds, "refuseReason", reason, "refuseRemark", other);
    }
}
