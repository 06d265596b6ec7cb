/*
 * Writes the address from a ReverseGeocoder lookup into the fragment's addressView and ignores the
 * request id.
 */
package com.bradatra.common.ui.widget.order.driver_certi;

class DriverLocateCallback implements ReverseGeocoder.AddressCallback {
	final DriverLocateFragment fragment;

	DriverLocateCallback(DriverLocateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAddressResult(Long requestId, String address) {
		fragment.addressView.setText(address);
	}
}
