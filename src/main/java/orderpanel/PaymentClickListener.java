/*
 * Forwards any click to the owning payment panel's onRedBagClick, which does nothing unless a
 * subclass overrides it.
 */
package orderpanel;

import android.view.View;

class PaymentClickListener implements View.OnClickListener {
    final PaymentPanel panel;

    PaymentClickListener(PaymentPanel paymentPanel) {
        this.panel = paymentPanel;
    }

    @Override
    public void onClick(View v) {
        this.panel.onRedBagClick(v);
    }
}
