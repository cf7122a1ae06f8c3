/*
 * Rewrites the amount field of WithdrawActivity, held in passwordEdit, while the user types. Each
 * setText calls this watcher again with the new text, and that text then passes all three checks
 * unchanged.
 */
package com.garrato.activity;

import android.text.Editable;
import android.text.TextWatcher;

class WithdrawAmountTextWatcher implements TextWatcher {
    final WithdrawActivity activity;

    WithdrawAmountTextWatcher(WithdrawActivity activity) {
        this.activity = activity;
    }
    // 金额输入：最多保留两位小数，规范开头的"."和"0"
    @Override
    public void onTextChanged(CharSequence ss, int start, int before, int count) {
        if (ss.toString().contains(".")) {
            // This counts the digits after the point; "12.345" has 3, so it is cut to "12.34" and
            // the cursor goes to the end.
            if (ss.length() - 1 - ss.toString().indexOf(".") > 2) {
                ss = ss.toString().subSequence(0,
                        ss.toString().indexOf(".") + 3);
                activity.passwordEdit.setText(ss);
                activity.passwordEdit.setSelection(ss.length());
            }
        }

        // A lone "." becomes "0." with the cursor after the point.
        if (ss.toString().trim().substring(0).equals(".")) {
            ss = "0" + ss;
            activity.passwordEdit.setText(ss);
            activity.passwordEdit.setSelection(2);
        }

        // A leading 0 followed by anything but a point is cut back to "0", so "05" becomes "0",
        // while "0.5" is kept.
        if (ss.toString().startsWith("0") && ss.toString().trim().length() > 1) {
            if (!ss.toString().substring(1, 2).equals(".")) {
                activity.passwordEdit.setText(ss.subSequence(0, 1));
                activity.passwordEdit.setSelection(1);

            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
