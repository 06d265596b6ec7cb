/*
 * Order detail screen: reads the order status and tab state from its arguments, requests the
 * detail by orderId, and assembles panels from provider objects created for each fragment. The
 * status provider is the main module and the buttons provider is the scroll-view module;
 * buildSections picks the middle sections from the response in a fixed order. Providers share
 * state through this fragment: OrderItemsProvider updates orderStatus, which tracking, buttons and
 * the top bar then read. OK results from the cancel, operation, state and detail screens set this
 * activity's result and finish it.
 */
package order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import api2.ApiUrls;
import app.model.OrderDetailResponse2;
import app.model.OrderDetailResponse2.OrderInfo;
import app.util2.TruckLabels;
import callback.ListCallback;
import co.ApiResponse;
import com.lib.fentadex.common.statistics.LogEventBuilder;
import com.lib.fentadex.common.statistics.LogManager;
import net.ApiClient;
import orderpanel.ButtonPanel;
import orderpanel.CancelPanel;
import orderpanel.CargoInfoPanel;
import orderpanel.CommentListPanel;
import orderpanel.DriverPricePanel;
import orderpanel.OrderTopPanel;
import orderpanel.PaymentPanel;
import orderpanel.PanelContract;
import orderpanel.RecurPanel;

import java.util.ArrayList;

public class OrderDetailFragment extends app.ui.OrderDetailFragment<OrderDetailResponse2> {
	
	/**
	 * Starts from the "type" argument and is overwritten with the server status when
	 * OrderItemsProvider converts the response.
	 */
	protected int orderStatus;
	private static final int REQUEST_CANCEL_ORDER = 100;
	private static final int REQUEST_ORDER_OP = 101;
	private static final int REQUEST_ORDER_STATE = 102;
	/**
	 * Also used as the top bar's page index, and handled in onActivityResult with state -1000.
	 */
	public static final int REQUEST_DETAIL = 103;
	/**
	 * Sent back as the "state" extra when a child action succeeds.
	 */
	protected int tabState;
	
	void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	@Override
	protected void initArguments(Bundle args) {
		super.initArguments(args);
		orderStatus = args.getInt("type");
		tabState = args.getInt("tabState");
	}
	
	@Override
	protected void onResultFrom(ApiClient client, ListCallback callback) {
		client.requestUrlWithOptions(ApiUrls.orderDetailUrl(), true, callback, "orderId", orderId);
	}
	
	@Override
	protected Object requestData() {
		// onRightButtonClicked returns null here, so this yields null unless a subclass overrides
		// it.
		return onRightButtonClicked();
	}
	
	@Override
	protected void createModules(ArrayList modules, OrderDetailResponse2 data) {
		OrderDetailResponse2 response = (OrderDetailResponse2)data;
		buildSections(modules, response);
	}
	
	protected void buildSections(ArrayList<PanelContract<?, OrderDetailResponse2>> sections, OrderDetailResponse2 response) {
		// Sections are added top to bottom in this order: cancel info, top bar, items, images,
		// driver info, bonus.
		sections.add(cancelInfoProvider);
		
		// The top bar appears while fewer drivers are assigned than trucks requested; for example,
		// 2 drivers for 3 trucks adds it and 3 for 3 does not.
		if (response.getOrder().getDrivers().size() < response.getOrder().getDriverInfo().getTruckCount()) {
			sections.add(topBarProvider);
		}
		
		// The driver and price items section needs quote status 1 or 2, or an order status of 20
		// or higher.
		boolean senderCanModify = response.getOrder().getQuoteStatus() == 2 || response.getOrder().getQuoteStatus() == 1;
		if (senderCanModify || response.getOrder().getStatus() >= 20) {
			sections.add(itemsProvider);
		}
		
		sections.add(imagesProvider);
		
		sections.add(driverInfoProvider);
		
		// The bonus section is added only from status 20 onward.
		if (response.getOrder().getStatus() >= 20) {
			sections.add(bonusProvider);
		}
	}
	
	@Override
	protected OrderTopPanel<OrderDetailResponse2> createMainModule() {
		return statusProvider;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results are ignored, and every handled code finishes the activity.
		if (resultCode == Activity.RESULT_OK) {
			Intent intent;
			switch (requestCode) {
			case REQUEST_CANCEL_ORDER:
			case REQUEST_ORDER_OP:
			case REQUEST_ORDER_STATE:
				intent = new Intent();
				intent.putExtra("state", tabState);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				break;
				
			case REQUEST_DETAIL:
				intent = new Intent();
				// The detail path reports -1000 in place of tabState.
				intent.putExtra("state", -1000);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				break;
			}
		}
	}
	
	protected OrderDetailResponse2 onRightButtonClicked() {
		return null;
	}
	
	@Override
	protected void onBeforeRightAction() {
		super.onBeforeRightAction();
		trackEvent("cs", "order_id", orderId, "order_status", orderStatus);
	}

	@Override
	protected String getPageName() {
		return "my_order_detail";
	}
	
	protected String getStatusText(int status) {
		return getString(TruckLabels.getOrderStatusResId(status));
	}
	
	@Override
	public void trackPageView() {
		// The pageview event carries the order id and the current orderStatus.
		if (getPageName() != null) {
			LogManager.getInstance().log(new LogEventBuilder().view().pageName(getPageName()).elementId("pageview").putLong("order_id", orderId).putInt("order_status", orderStatus));
		}
	}
	
	/**
	 * Each provider is constructed with this fragment and keeps it as parent, so it can read
	 * orderId, orderStatus and tabState and call refresh.
	 */
	RecurPanel topBarProvider = new OrderDetailTopBarProvider(this);
	CommentListPanel<OrderDetailResponse2> imagesProvider = new OrderImagesProvider(this);
	PaymentPanel<OrderDetailResponse2> bonusProvider = new BonusRulesProvider(this);
	CancelPanel<OrderDetailResponse2> cancelInfoProvider = new CancelInfoProvider(this);
	CargoInfoPanel<OrderDetailResponse2> driverInfoProvider = new DriverInfoProvider(this);
	OrderTopPanel<OrderDetailResponse2> statusProvider = new OrderStatusProvider(this);
	ListCallback<ApiResponse> statusCallback = new StatusChangeCallback(this);
	DriverPricePanel<OrderDetailResponse2> itemsProvider = new OrderItemsProvider(OrderDetailFragment.this);
	ButtonPanel<OrderInfo, OrderDetailResponse2> buttonsProvider = new OrderButtonsProvider(this);
	
	@Override
	protected PanelContract<?, OrderDetailResponse2> setupScrollView() {
		return buttonsProvider;
	}
}
