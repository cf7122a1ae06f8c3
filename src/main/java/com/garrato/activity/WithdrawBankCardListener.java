/*
 * Dialog button handler on the withdraw screen that closes the dialog and opens BankCardActivity
 * with no extra data.
 */
package com.garrato.activity;

import android.content.DialogInterface;

class WithdrawBankCardListener implements DialogInterface.OnClickListener {
    final WithdrawActivity activity;

    WithdrawBankCardListener(WithdrawActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.goTo(BankCardActivity.class);
    }
}
