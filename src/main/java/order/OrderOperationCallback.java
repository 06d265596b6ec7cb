/*
 * Connects the shared order action widget to this app's order API for a given list fragment. The
 * confirm steps call OrderApi with the order id, and the result hooks decide what to refresh. A
 * failed step shows the server message in an alert. A successful receipt reloads only this
 * fragment, while a successful arrival notifies the on-way tab through the shared notifier.
 */
package order;

import com.bradatra.common.ui.widget.OrderActionHandler;

import api.OrderApi;
import co.ActionCallback;
import co.ApiResponse;
import app.util.UiHelper;

/**
 * 订单确认操作的回调
 */
class OrderOperationCallback extends OrderActionHandler {
    final OrderListFragment fragment;

    OrderOperationCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void confirmReceipt(long orderId, ActionCallback<ApiResponse> callback) {
        // Confirming receipt sends the confirm request for the order, and the result comes back
        // through onReceiptResult.
        OrderApi.confirmOrder(callback, orderId);
    }

    @Override
    protected void confirmArrive(long orderId, ActionCallback<ApiResponse> callback) {
        // Confirming arrival records a "confirm" event and then sends the finish request for the
        // order.
        fragment.trackEvent("confirm", "order_id", orderId);
        OrderApi.finishOrder(callback, orderId);
    }

    @Override
    protected void onReceiptResult(boolean success, String msg) {
        if (success) {
            fragment.loadFirstPage();
        } else {
            UiHelper.showAlert(fragment.getActivity(), msg);
        }
    }

    @Override
    protected void onArriveResult(boolean success, String msg) {
        if (!success) {
            UiHelper.showAlert(fragment.getActivity(), msg);
        } else {
            // Only lists whose state is STATE_ON_WAY reload; any other observing list ignores this
            // message.
            OrderTabFragment.changeNotifier.notifyChanged(new int[] {OrderTabFragment.STATE_ON_WAY});
        }
    }

}
