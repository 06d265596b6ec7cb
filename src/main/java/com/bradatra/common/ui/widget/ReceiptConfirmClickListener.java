/*
 * On OK in the receipt dialog, asks the helper's handler to confirm receipt for the current order
 * id, reporting back through the helper's receiptCallback.
 */
package com.bradatra.common.ui.widget;

import com.lib.fentadex.common.ui.XwAlertDialog;

class ReceiptConfirmClickListener implements XwAlertDialog.OkCallback {

    final OrderActionHelper owner;

    ReceiptConfirmClickListener(OrderActionHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.orderAction.confirmReceipt(owner.orderInfo.orderId, owner.receiptCallback);
    }
}
