/*
 * Finishes the given BlackListActivity on any click of the view this listener is set on.
 */
package com.garrato.activity;

import android.view.View;
import android.view.View.OnClickListener;

class BlackListCloseListener implements OnClickListener {

    final BlackListActivity activity;

    BlackListCloseListener(BlackListActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	activity.finish();
    }

}
