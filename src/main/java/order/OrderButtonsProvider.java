/*
 * Drives the bottom button bar of the order detail. convert fills the shared OrderInfo of its
 * OrderActionWidget with ids, tab state, status and the screens to launch. It then passes on the
 * response's own OrderInfo, which bind receives and hands to updateButtons to choose the visible
 * buttons by order status. Cancel opens CancelOrderActivity for a result, and createConfig hands
 * the same widget to the panel.
 */
package order;

import android.content.Intent;

import app.model.OrderDetailResponse2;
import app.model.OrderDetailResponse2.OrderInfo;
import com.bradatra.common.ui.widget.OrderActionHandler;
import com.bradatra.company.uis.activities.CancelOrderActivity;
import orderpanel.ButtonPanel;
import orderpanel.ButtonPanel.ButtonType;

class OrderButtonsProvider extends ButtonPanel {
	final OrderDetailFragment parent;
	/**
	 * One handler is shared by getOrderInfo and createConfig, so the values set during convert are
	 * the ones the action buttons use.
	 */
	OrderActionHandler widget = new OrderActionWidget(this);
	OrderButtonsProvider(OrderDetailFragment fragment) {
		parent = fragment;
	}
	public OrderInfo getOrderInfo(OrderDetailResponse2 input) {
		OrderActionHandler.OrderInfo orderInfo = widget.getOrderInfo();
		OrderInfo info = input.getOrder();
		orderInfo.setOrderId(info.getOrderId());
		orderInfo.setOrderNo(parent.getPageName());
		// 102 equals the fragment's REQUEST_ORDER_STATE code.
		orderInfo.setPageIndex(102);
		orderInfo.setTabState(parent.tabState);
		orderInfo.setOrderStatus(parent.orderStatus);
		orderInfo.setCommentActivity(OrderEvaluateFragment.class);
		orderInfo.setUploadActivity(UploadFragment.class);
		orderInfo.setMoreActivity(CargoEditLauncher.class);
		// The driver count is the size of the drivers list.
		orderInfo.setDriverCount(info.getDrivers().size());
		return info;
	}
	
	protected void updateButtons(OrderInfo order) {
		int status = order.getStatus();
		// Hiding everything first clears buttons left visible by a previous status.
		hideAllButtons();
		// Example: status 20 shows only arrive and recur; status 40 shows recur, plus evaluate
		// only while the evaluation count is 0 or less.
		setButtonVisible((status == 40 || status == 99) && order.getEvaluateCount() <= 0, ButtonType.BTN_EVALUATE);
		setButtonVisible(status == 20, ButtonType.BTN_ARRIVE);
		setButtonVisible(status == 30, ButtonType.BTN_RECEIPT);
		setButtonVisible(status == 10, ButtonType.BTN_CANCEL);
		// Statuses 0 and -1 hide recur; every other status shows it with style flag false.
		if (status != 0 && status != -1) {
			showButton(ButtonType.BTN_RECUR);
			setButtonStyle(parent.getActivity(), ButtonType.BTN_RECUR, false);
		} else {
			hideButton(ButtonType.BTN_RECUR);
		}
	}
	@Override
	protected void bind(Object data) {
		updateButtons((OrderInfo)data);
	}
	@Override
	public Object convert(Object input) {
		return getOrderInfo((OrderDetailResponse2)input);
	}
	@Override
	protected void onCancelClick() {
		parent.trackEvent("cancel","order_id",parent.orderId,"order_status", parent.orderStatus);
		Intent intent = new Intent(parent.getActivity(), CancelOrderActivity.class);
		intent.putExtra("orderId", parent.orderId);
		// Request code 100 is REQUEST_CANCEL_ORDER, so an OK result makes the fragment set its
		// result and finish.
		parent.startActivityForResult(intent, 100);
	}
	
	@Override
	protected OrderActionHandler createConfig() {
		return widget;
	}
}
