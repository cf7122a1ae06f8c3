/*
 * Click handler for the withdraw rules screen; only the top-left view has an action, finishing the
 * activity, and other view ids are ignored.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

/**
 * 按钮点击事件
 *
 */
class WithdrawRuleClickListener implements View.OnClickListener {
    final WithdrawRuleActivity activity;

    WithdrawRuleClickListener(WithdrawRuleActivity activity) {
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
