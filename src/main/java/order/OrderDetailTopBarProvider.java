/*
 * Supplies the top bar panel, whose action handler is an OrderDetailTopBarWidget. convert ignores
 * its argument, fills that handler's shared OrderInfo from the fragment's current state, and
 * returns null.
 */
package order;

import com.bradatra.common.ui.widget.OrderActionHandler;
import orderpanel.RecurPanel;

class OrderDetailTopBarProvider extends RecurPanel {
	final OrderDetailFragment parent;
	OrderActionHandler topBarWidget = new OrderDetailTopBarWidget(this);
	OrderDetailTopBarProvider(OrderDetailFragment fragment) {
		parent = fragment;
	}
	@Override
	public Object convert(Object contextState) {
		OrderActionHandler.OrderInfo info = topBarWidget.getOrderInfo();
		info.setOrderId(parent.orderId);
		info.setOrderNo(parent.getPageName());
		// The page index is REQUEST_DETAIL, 103, which the fragment's onActivityResult answers
		// with state -1000.
		info.setPageIndex(OrderDetailFragment.REQUEST_DETAIL);
		info.setOrderStatus(parent.orderStatus);
		info.setTabState(parent.tabState);
		info.setMoreActivity(CargoEditLauncher.class);
		return null;
	}
	@Override
	protected OrderActionHandler createConfig() {
		return topBarWidget;
	}
}
