/*
 * Provides the driver section of the order detail: convert casts the response, and getDriverInfo
 * returns the order's driver info unchanged, possibly null.
 */
package order;

import app.model.OrderDetailResponse2;
import app.model.OrderDetailResponse2.DriverInfo;
import freight.BaseDriverInfo;
import orderpanel.CargoInfoPanel;

class DriverInfoProvider extends CargoInfoPanel {
	final OrderDetailFragment parent;
	DriverInfoProvider(OrderDetailFragment fragment) {
		parent = fragment;
	}
	public BaseDriverInfo getDriverInfo(OrderDetailResponse2 input) {
		DriverInfo driverInfo = input.getOrder().getDriverInfo();
		// When driver info is present and the status is 20 or higher, this also triggers the
		// fragment's driver panel refreshIfShown.
		if (driverInfo != null && input.getOrder().getStatus() >= 20) {
			parent.driverInfoProvider.refreshIfShown();
		}
		return driverInfo;
	}

	@Override
	public Object convert(Object input) {
		return getDriverInfo((OrderDetailResponse2)input);
	}
}
