/*
 * Caches the type, time and amount text views of one trade-record row, so TradingRecordAdapter can
 * rebind recycled rows without new lookups.
 */
package com.garrato.activity;

import android.widget.TextView;

public class TradingRecordHolder {
    TextView typeText;
    TextView timeText;
    TextView moneyText;
    final TradingRecordAdapter adapter;

    public TradingRecordHolder(TradingRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
