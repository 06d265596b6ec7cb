/*
 * Background loop that calls updateMarker and then sleeps one second, for as long as the
 * controller's running flag stays set.
 */
package com.bradatra.common.ui.widget.order.driver_certi;

class MarkerRefreshThread extends Thread {
	final DriverLocationMarker controller;

	MarkerRefreshThread(DriverLocationMarker controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		while (controller.running) {
			controller.updateMarker();
			// updateMarker can clear running, in which case the sleep is skipped and the loop ends
			// at once.
			if (controller.running) {
				try {
					Thread.sleep(1 * 1000);
				}
				catch (InterruptedException e) {
					// An interrupt only cuts the sleep short; the loop goes on while running stays
					// set.
					e.printStackTrace();
				}
			}
		}
	}
}
