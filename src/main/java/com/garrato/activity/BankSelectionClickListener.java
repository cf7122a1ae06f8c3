/*
 * Click handler for the bank selection screen that acts only on the top-left view, finishing the
 * activity; every other view id is ignored.
 */
package com.garrato.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garrato.kaka.app.R;

class BankSelectionClickListener implements OnClickListener {

    final BankSelectionActivity activity;

    BankSelectionClickListener(BankSelectionActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	case R.id.view_top_left:// 返回
	    activity.finish();
	    break;
	default:
	    break;
	}
    }
}
