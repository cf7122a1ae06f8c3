/*
 * View holder for one reward row: the adapter that built it, the avatar, nickname, time and amount
 * views, and a video id.
 */
package com.garrato.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class RewardItemHolder {
	
	final RewardAdapter adapter;

	
	public RewardItemHolder(RewardAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	ImageView avatarView;	
	// 赠送人昵称
	TextView nickText;
	// 赠送时间
	TextView timeText;
	//+金额
	TextView moneyText;
	
	long videoId;


}
