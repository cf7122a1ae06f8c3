/*
 * Finishes the given AdviceUsActivity on any click of the view this listener is set on.
 */
package com.garrato.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AdviceUsCloseListener implements OnClickListener {

    final AdviceUsActivity activity;

    AdviceUsCloseListener(AdviceUsActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	activity.finish();
    }

}
