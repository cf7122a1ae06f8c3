/*
 * Caches the icon, name and selection-marker views of one payment row for RewardPaymentAdapter.
 */
package com.garrato.activity;

import android.widget.ImageView;
import android.widget.TextView;

class RewardPaymentViewHolder{
	
	final RewardRechargeWayActivity activity;

	

	RewardPaymentViewHolder(RewardRechargeWayActivity activity) {
		super();
		this.activity = activity;
	}

	// 充值渠道
	ImageView iconView;
	
	TextView nameText;
	
	ImageView selectView;

}
