/*
 * Button handler for the withdraw account screen. Back finishes the activity. Confirm shows
 * progress and sends withdrawInfo.amount to the withdraw presenter. Refill opens
 * BankCardFirstActivity with withdrawInfo and then closes this screen.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

class WithdrawAccountClickListener implements View.OnClickListener {
    final WithdrawAccountActivity activity;

    WithdrawAccountClickListener(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.view_top_left:
                activity.finish();
                break;
            case R.id.btn_confirm:
                activity.showProgress("");
                activity.withdrawPresenter
                        .withdraw(activity.withdrawInfo.amount);
                break;
            case R.id.btn_refill:
                activity.goTo(BankCardFirstActivity.class, activity.withdrawInfo);
                activity.finish();
                break;

        }
    }

}
