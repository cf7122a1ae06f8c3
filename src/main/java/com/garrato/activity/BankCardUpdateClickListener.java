/*
 * Handles clicks on the bank card update screen: the top-left view finishes it, and confirm opens
 * BankCardActivity for a result with request code 452, passing the activity's current bankCard.
 */
package com.garrato.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garrato.kaka.app.R;

class BankCardUpdateClickListener implements OnClickListener {

    final BankCardUpdateActivity activity;

    BankCardUpdateClickListener(BankCardUpdateActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	case R.id.view_top_left:// 返回
	    activity.finish();
	    break;
	case R.id.btn_confirm:// 下一步
	    activity.goToForResult(BankCardActivity.class, activity.bankCard, 452);
	    break;
	default:
	    break;
	}
    }
}
