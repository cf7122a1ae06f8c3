/*
 * Button handler for the withdraw screen. Back finishes the activity, and the top-right view opens
 * the withdraw rules. The withdraw button parses the typed amount, rounds it to two decimals,
 * stores it in withdrawInfo when that exists, and submits it.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class WithdrawButtonsClickListener implements View.OnClickListener {
    final WithdrawActivity activity;

    WithdrawButtonsClickListener(WithdrawActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_immediately_withdraw:
                String strvalue = activity.passwordEdit.getText().toString();
                float amount;
                try {
                    // Text that cannot be parsed, such as an empty field, shows an input error
                    // toast and leaves before any progress or request.
                    amount = Float.parseFloat(strvalue);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    activity.showToast(R.string.recharge_input_error);
                    break;
                }
                activity.showProgress("");
                // US symbols keep the decimal point a ".", so the parse below reads the result;
                // 12.3456 gives "12.35", and 0.5 gives ".50", which still parses.
                DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
                strvalue = decimalFormat.format(amount);
                amount = Float.parseFloat(strvalue);
                // The request is sent even when withdrawInfo is null.
                if (activity.withdrawInfo != null) {
                    activity.withdrawInfo.amount = amount;
                }
                activity.withdrawPresenter
                        .withdraw(amount);
                break;
            case R.id.view_top_left:
                activity.finish();
                break;
            case R.id.view_top_right:
                activity.goTo(WithdrawRuleActivity.class);
                break;
        }
    }
}
