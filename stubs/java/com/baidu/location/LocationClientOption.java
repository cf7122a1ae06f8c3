/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the options of a location request
 * (GPS, address type, coordinate type, scan span, cache, POI count, distance and extra info). The
 * stand-in LocationClient takes them but needs none of them.
 */
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setPoiExtraInfo(boolean value) {
    }

    public void disableCache(boolean value) {
    }

    public void setCoorType(String coordinateType) {
    }

    public void setAddrType(String addressType) {
    }

    public void setScanSpan(int scanSpanMillis) {
    }

    public void setPoiNumber(int poiNumber) {
    }

    public void setPoiDistance(float value) {
    }
}
