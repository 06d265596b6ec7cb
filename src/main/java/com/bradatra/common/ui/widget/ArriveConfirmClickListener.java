/*
 * On OK in the arrive dialog, asks the helper's handler to confirm arrival for the current order
 * id, reporting back through the helper's arriveCallback.
 */
package com.bradatra.common.ui.widget;

import com.lib.fentadex.common.ui.XwAlertDialog;

class ArriveConfirmClickListener implements XwAlertDialog.OkCallback {

    final OrderActionHelper owner;

    ArriveConfirmClickListener(OrderActionHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.orderAction.confirmArrive(owner.orderInfo.orderId, owner.arriveCallback);
    }
}
