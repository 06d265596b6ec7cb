/*
 * Runs when a timed reverse geocode gets no answer in time: it sends an empty address for the
 * pending id, then clears the pending state.
 */
package app.ui2;

class GeoTimeoutTask implements Runnable {
    final GeoLocator locator;

    GeoTimeoutTask(GeoLocator locator) {
        this.locator = locator;
    }

    @Override
    public void run() {
        if (locator.timeoutCallback != null) {
            locator.timeoutCallback.onLocated(locator.pendingId, "");
        }
        locator.pendingId = 0;
        locator.timeoutCallback = null;
    }
}
