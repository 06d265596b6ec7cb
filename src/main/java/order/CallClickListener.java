/*
 * Handles a tap on an order row's call icon. A driver phone of 0 only raises an alert; any other
 * value records a "call" event with the order id and opens the dialer with that number filled in.
 */
package order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.OrderListPage;
import app.util.UiHelper;

class CallClickListener implements View.OnClickListener {
    final OrderListFragment.OrderViewHolder holder;
    final OrderListPage.Order order;

    CallClickListener(OrderListFragment.OrderViewHolder holder,
                      OrderListPage.Order order) {
        this.holder = holder;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Only exactly 0 counts as missing here, so a negative number would still reach the
        // dialer.
        if (order.getDriverPhone() == 0) {
            UiHelper.showAlert(holder.getFragment().getActivity(), "号码为空");
            return;
        }
        holder.getFragment().trackEvent("call", "order_id", order.getOrderId());
        // ACTION_DIAL opens the dialer with a tel: URI such as "tel:13800000000" and waits for the
        // user to place the call; no call permission is needed.
        holder.getFragment().startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + order.getDriverPhone())));
    }
}
