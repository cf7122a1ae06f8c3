/*
 * Stand-in for the Baidu location SDK (com.baidu.location): a location; getLatitude() and
 * getLongitude() give its coordinates. With no fix both are Double.MIN_VALUE, as the app's
 * com.app.model.LocationManager expects.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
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
