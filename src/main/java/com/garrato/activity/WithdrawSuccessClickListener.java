/*
 * Click handler for the withdraw success screen; the top-left view sets RESULT_OK before
 * finishing, so the caller gets a success result, and other ids are ignored.
 */
package com.garrato.activity;

import android.app.Activity;
import android.view.View;

import com.garrato.kaka.app.R;

class WithdrawSuccessClickListener implements View.OnClickListener {
    final WithdrawSuccessActivity activity;

	WithdrawSuccessClickListener(WithdrawSuccessActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top_left:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }
}
