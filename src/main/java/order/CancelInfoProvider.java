/*
 * Builds the cancellation panel data from the order detail: a map of remark, time and source when
 * the order status is 0 or -1, otherwise null.
 */
package order;

import app.model.OrderDetailResponse2;
import orderpanel.CancelPanel;

import java.util.HashMap;
import java.util.Map;

class CancelInfoProvider extends CancelPanel {
	final OrderDetailFragment parent;
	CancelInfoProvider(OrderDetailFragment fragment) {
		parent = fragment;
	}
	
	public Map<String, String> getCancelInfo(OrderDetailResponse2 input) {
		Map<String, String> cancelInfo = null;
		int status = input.getOrder().getStatus();
		// Only statuses 0 and -1 produce a map; for status 10 the method returns null.
		boolean driverCanceled = status == 0 || status == -1;
		if (driverCanceled) {
			cancelInfo = new HashMap<String, String>();
			cancelInfo.put("cancelremark", input.getOrder().getCancelRemark());
			cancelInfo.put("canceltime",input.getOrder().getCancelTime());
			// String concatenation turns the source value into text, so a numeric source 2 is
			// stored as "2".
			cancelInfo.put("cancelsource", input.getOrder().getCancelSource() + "");
		}
		return cancelInfo;
	}
	@Override
	public Object convert(Object input) {
		return getCancelInfo((OrderDetailResponse2)input);
	}
}
