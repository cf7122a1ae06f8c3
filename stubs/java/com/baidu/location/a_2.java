/*
 * Stand-in for the Baidu location SDK (com.baidu.location), under the shrunken name the app
 * uses: a location; a() is the latitude, b() the longitude. With no fix both are
 * Double.MIN_VALUE, as the app's com.app.model.LocationManager expects.
 */
package com.baidu.location;

public class a_2 {
    private final double latitude;
    private final double longitude;

    a_2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double a() {
        return latitude;
    }

    public double b() {
        return longitude;
    }
}
