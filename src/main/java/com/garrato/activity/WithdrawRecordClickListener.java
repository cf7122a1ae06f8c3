/*
 * Click handler for the withdraw record screen; only the top-left view has an action, finishing
 * the activity, and other ids are ignored.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

class WithdrawRecordClickListener implements View.OnClickListener {
    final WithdrawRecordActivity activity;

    WithdrawRecordClickListener(WithdrawRecordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top_left:
                activity.finish();
                break;
        }
    }
}
