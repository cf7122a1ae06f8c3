/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics): takes the app key and channel
 * and keeps nothing; no analytics are recorded.
 */
package com.umeng.analytics;

public final class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    public static void setAppkey(String appKey) {
    }

    public static void setChannel(String channel) {
    }
}
