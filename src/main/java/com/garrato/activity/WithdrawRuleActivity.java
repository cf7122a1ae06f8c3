/*
 * Static screen that shows the withdraw rules layout under a title, with a back icon whose clicks
 * go to WithdrawRuleClickListener.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.KKBaseActivity;
import com.garrato.kaka.app.R;

/**
 * 
 * 说明: 提现规则
 * <br>
 */
public class WithdrawRuleActivity extends KKBaseActivity {

	private View.OnClickListener clickListener = new WithdrawRuleClickListener(this);

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_withdraw_rule);
		super.onCreateContent(savedInstanceState);
	}

	@Override
	protected void addViewAction() {
		this.setTitle(R.string.withdraw_rule);
		this.setLeftPic(R.drawable.icon_withe_title_back, clickListener);
	}


}
