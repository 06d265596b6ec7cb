/*
 * Builds the top status panel data: getStatusInfo fills a Credentials object whose fields carry
 * order status values, not login data.
 */
package order;

import app.model.OrderDetailResponse2;
import app.model.OrderDetailResponse2.OrderInfo;
import app.util2.TruckLabels;
import freight.Credentials;
import orderpanel.OrderTopPanel;

class OrderStatusProvider extends OrderTopPanel {
	final OrderDetailFragment parent;
	OrderStatusProvider(OrderDetailFragment fragment) {
		parent = fragment;
	}
	public Credentials getStatusInfo(OrderDetailResponse2 input) {
		Credentials result = new Credentials();
		OrderInfo order = input.getOrder();
		int status = order.getStatus();
		// rememberMe is true only for status 40 or 99. userName holds the server's description,
		// password the local status label, and loginType the alternate resource id.
		result.setRememberMe(status == 40 || status == 99);
		result.setUserName(order.getStatusDescription());
		result.setPassword(parent.getStatusText(status));
		result.setLoginType(TruckLabels.getOrderStatusResIdAlt(status));
		return result;
	}
	@Override
	public Object convert(Object input) {
		return getStatusInfo((OrderDetailResponse2)input);
	}
}
