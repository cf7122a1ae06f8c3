/*
 * Lists the withdraw records through an adapter created here, under a title, with a back icon
 * handled by WithdrawRecordClickListener.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.activity.KKBaseActivity;
import com.garrato.kaka.app.R;

/**
 * 
 * 说明: 提现记录 
 * <br>
 */
public class WithdrawRecordActivity extends KKBaseActivity {

	private ListView listView;
	/**
	 * Handles the title bar's back icon and is attached in addViewAction.
	 */
	private View.OnClickListener clickListener = new WithdrawRecordClickListener(this);

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_withdraw_record);
		super.onCreateContent(savedInstanceState);
		listView = (ListView) findViewById(R.id.list);
		// The adapter loads the withdraw records itself.
		WithdrawRecordAdapter adapter = new WithdrawRecordAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void addViewAction() {
		this.setTitle(R.string.withdraw_record);
		this.setLeftPic(R.drawable.icon_withe_title_back, clickListener);
	}


}
