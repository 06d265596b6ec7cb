/*
 * Carries out the receipt and arrival actions for OrderButtonsProvider. The confirm methods send
 * the matching OrderApi request with the handler's callback. The result methods act on the order
 * detail fragment, reached through parent.parent. On success the detail is refreshed and the
 * activity result is set to OK with the fragment's tab state, without finishing the activity; on
 * failure the server message is shown in an alert.
 */
package order;

import android.app.Activity;
import android.content.Intent;

import api.OrderApi;
import app.util.UiHelper;
import co.ActionCallback;
import co.ApiResponse;
import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;
import com.bradatra.common.ui.widget.OrderActionHandler;

class OrderActionWidget extends OrderActionHandler {
	final OrderButtonsProvider parent;
	OrderActionWidget(OrderButtonsProvider orderActionProvider) {
		parent = orderActionProvider;
	}
	@Override
	protected void confirmReceipt(long orderId, ActionCallback<ApiResponse> callback) {
		// Receipt calls OrderApi.confirmOrder.
		OrderApi.confirmOrder(callback, orderId);
	}
	@Override
	protected void onReceiptResult(boolean success, String message) {
		if (success) {
			parent.parent.refresh();
			Intent intent=new Intent();
			intent.putExtra("state", parent.parent.tabState);
			parent.parent.getActivity().setResult(Activity.RESULT_OK, intent);
			
		} else {
			UiHelper.showAlert(parent.parent.getActivity(), message);
		}
	}
	@Override
	protected void confirmArrive(long orderId, ActionCallback<ApiResponse> callback) {
		// Arrival calls OrderApi.finishOrder.
		OrderApi.finishOrder(callback, orderId);
	}
	@Override
	protected void onArriveResult(boolean success, String message) {
		if (!success) {
			UiHelper.showAlert(parent.parent.getActivity(), message);
		} else {
			// Only the arrival path logs a tap event, with element "confirm" and the order id.
			LogManager.getInstance().log(new LogEventBuilder().tap().pageName(parent.parent.getPageName())
				.elementId("confirm").putLong("order_id", parent.parent.orderId));
			parent.parent.refresh();
			Intent intent=new Intent();
			intent.putExtra("state", parent.parent.tabState);
			parent.parent.getActivity().setResult(Activity.RESULT_OK, intent);
		}
	}
}
