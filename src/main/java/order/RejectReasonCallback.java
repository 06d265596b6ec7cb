/*
 * Sends a refusal once the user picks a reason in OrderItemsProvider's refuse dialog, reaching the
 * fragment through parent.parent.
 */
package order;

import api.OrderApi;
import app.ui2.CancelReasonDialog;

class RejectReasonCallback implements CancelReasonDialog.ReasonSelectedListener {
	final OrderItemsProvider parent;

	RejectReasonCallback(OrderItemsProvider parent) {
		this.parent = parent;
	}

	@Override
	public void onReasonSelected(int reasonId, String reason) {
		parent.parent.trackEvent("reject", "order_id", parent.parent.orderId, "order_status", parent.parent.orderStatus);
		parent.getConfirmHandler().setEnabled(false);
		// Sends result 0 with the reason id and the free-text remark; the response goes to the
		// shared StatusChangeCallback.
		OrderApi.sendRequest(parent.parent.statusCallback, "result", 0, "orderId", parent.parent.orderId, "driverId", parent.quoteIds, "refuseReason", reasonId, "refuseRemark", reason);
	}
}
