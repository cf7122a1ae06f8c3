/*
 * Holds the three text views of one recharge-record row, so RechargeRecordAdapter looks them up
 * only once per row.
 */
package com.garrato.activity;

import android.widget.TextView;

public class RechargeRecordViewHolder{
	
	final RechargeRecordAdapter adapter;

	
	public RechargeRecordViewHolder(RechargeRecordAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	// 充值渠道
	TextView channelText;
	// 充值时间
	TextView timeText;
	//充值金额
	TextView moneyText;



}
