/*
 * Stand-in for the Baidu location SDK (com.baidu.location), under the shrunken name the app
 * uses: the options of a location request (GPS, address type, coordinate type, scan span,
 * priority and so on). The stand-in LocationClient takes them but needs none of them.
 */
package com.baidu.location;

public class j {

    public void a(boolean openGps) {
    }

    public void b(boolean value) {
    }

    public void c(boolean value) {
    }

    public void a(String coordinateType) {
    }

    public void b(String addressType) {
    }

    public void a(int scanSpanMillis) {
    }

    public void b(int priority) {
    }

    public void a(float value) {
    }
}
