/*
 * Runs once a ReverseGeocoder lookup passes its 60-second limit. It reports an empty address with
 * the current request id, then clears the id and the callback so that a late result is no longer
 * delivered.
 */
package com.bradatra.common.ui.widget.order.driver_certi;

class GeocodeTimeoutTask implements Runnable {
	final ReverseGeocoder controller;

	GeocodeTimeoutTask(ReverseGeocoder controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.timeoutCallback != null) {
			controller.timeoutCallback.onAddressResult(controller.requestId, "");
		}
		controller.requestId = 0;
		controller.timeoutCallback = null;
	}
}
