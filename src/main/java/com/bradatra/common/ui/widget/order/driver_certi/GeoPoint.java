package com.bradatra.common.ui.widget.order.driver_certi;

import java.io.Serializable;

/**
 * A driver's position (latitude, longitude), passed to the map under "driverPosition".
 */
public class GeoPoint implements Serializable {

    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
