/*
 * Fills the driver and price panel from the order detail and routes its user actions. getItems
 * pushes order-level values into the panel through setters, maps each driver record to a
 * DriverTruck, and writes the server status back into the fragment. Accept and refuse both disable
 * the confirm handler and post a result through the fragment's StatusChangeCallback, which
 * dismisses loading and refreshes. The refuse path first asks for a reason in a dialog whose
 * confirm button goes to RejectReasonCallback.
 */
package order;

import android.text.TextUtils;
import android.view.View;

import api.OrderApi;
import api2.ApiUrls;
import app.model.OrderDetailResponse2;
import app.model.OrderDetailResponse2.OrderRecordItem;
import app.ui2.CancelReasonDialog;
import co.ActionCallback;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.company.R;
import freight.DriverTruck;
import net.ErrorHandler;
import orderpanel.DriverPricePanel;
import ui.base.WebFragment;

import java.util.ArrayList;
import java.util.List;

class OrderItemsProvider extends DriverPricePanel {
	final OrderDetailFragment parent;
	OrderItemsProvider(OrderDetailFragment orderDetailFragment) {
		parent = orderDetailFragment;
	}

	@Override
	protected void requestDriverPosition(ActionCallback callback, long orderId, long driverId, String telephone) {
		// Delegates to OrderApi.bindDriver with the panel's callback.
		OrderApi.bindDriver(orderId, driverId, telephone, callback);
	}
	@Override
	protected void requestOrderHistory(ErrorHandler callback, String historyTimestamp, long driverId) {
		// Delegates to OrderApi.findDriverByPhone, passing the timestamp string first.
		OrderApi.findDriverByPhone(historyTimestamp, driverId, callback);
	}

	@Override
	public Object convert(Object input) {
		return getItems((OrderDetailResponse2)input);
	}
	public List<DriverTruck> getItems(OrderDetailResponse2 input) {
		int status = input.getOrder().getStatus();
		// Updates the fragment's status, which later tracking events and the button bar read.
		parent.setOrderStatus(status);
		// The order counts as in transit for status 20 or 30.
		setInTransit(status == 20 || status == 30);
		setOrderId(parent.orderId);
		setTruckInfo(input.getOrder().getDriverInfo().getAddTime());
		setTotalFreight(input.getOrder().getFreight());
		setQuoteCount(status);
		setQuoteStatus(input.getOrder().getQuoteStatus());
		setRedBag(input.getOrder().getRedBag());
		ArrayList<DriverTruck> results = new ArrayList<DriverTruck>();
		List<OrderRecordItem> records = input.getOrder().getDrivers();
		if (records != null) {
			for (OrderRecordItem item : records) {
				DriverTruck truck = new DriverTruck();
				truck.setDriverId(item.getDriverId());
				truck.setDriverName(item.getDriverName());
				truck.setLatitude(item.getLatitude());
				truck.setLongitude(item.getLongitude());
				// A null or empty location time becomes 0. Any other value must be a decimal
				// number, or Long.parseLong throws NumberFormatException.
				truck.setLocationTime(TextUtils.isEmpty(item.getLocationTime()) ? 0 : Long.parseLong(item.getLocationTime()));
				truck.setPicUrls(item.getPicUrls());
				truck.setTruckLength(item.getTruckLength());
				truck.setTelephone(item.getTelephone());
				truck.setTruckNumber(item.getTruckNumber());
				truck.setTruckLoad(item.getTruckLoad());
				truck.setTruckType(item.getTruckType());
				truck.setCarType(item.getCarType());
				results.add(truck);
			}
		}
		// No drivers gives null rather than an empty list.
		return results.isEmpty() ? null : results;
	}
	
	@Override
	protected void onHistoryTimeChanged(long driverId) {
		parent.trackEvent("call_driver", "order_id", parent.orderId, "driver_id", driverId, "order_status", parent.orderStatus);
	}
	
	@Override
	protected void onRefuseClick(View v) {
		// Confirming the dialog hands the chosen reason to RejectReasonCallback; the cancel button
		// has no listener.
		new CancelReasonDialog.CancelReasonDialogBuilder(parent.getActivity()).setTitle("拒绝原因").setCanceledOnTouchOutside(false)
		.setConfirmButton("提交", new RejectReasonCallback(this)).setCancelButton("取消", null).show();
	}
	
	@Override
	protected void onOkClick(View v) {
		parent.trackEvent("confirm", "order_id",parent.orderId,"order_status", parent.orderStatus);
		// Disabled before the request, so a second tap cannot send another accept.
		getConfirmHandler().setEnabled(false);
		// Sends result 1, where the refuse path sends 0, with the panel's quoteIds as driverId.
		OrderApi.sendRequest(parent.statusCallback, "result", 1, "orderId", parent.orderId, "driverId", quoteIds);
	}

	@Override
	protected void onDetailClick(View v) {
		// Opens the same bonus rules page as BonusRulesProvider's red-bag click.
		new MyFragmentActivity.FragmentBuilder(context, WebFragment.class).putInt("title_res_id", R.string.bonusrules).putString("url", ApiUrls.bonusRulesUrl()).show();
	}
}
