/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the listener LocationClient reports
 * to. onReceiveLocation gets each location; onReceivePoi is never called.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
