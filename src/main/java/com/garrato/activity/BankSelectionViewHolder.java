/*
 * Row holder for the bank list that caches a row's name and logo views and the bank last bound to
 * the row, which the adapter reads on click.
 */
package com.garrato.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.BankB;

public class BankSelectionViewHolder {

    final BankSelectionAdapter adapter;
    // 银行标题
    TextView nameView;
    // Logo
    ImageView logoView;
    // 银行对象
    BankB bank = null;

    public BankSelectionViewHolder(BankSelectionAdapter adapter) {
	this.adapter = adapter;
    }
}
