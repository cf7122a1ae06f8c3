/*
 * Dialog button handler that closes the dialog and then opens BankCardActivity, passing along the
 * activity's withdrawInfo.
 */
package com.garrato.activity;

import android.content.DialogInterface;

class WithdrawAccountBankCardListener implements DialogInterface.OnClickListener {
    final WithdrawAccountActivity activity;

    WithdrawAccountBankCardListener(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.goTo(BankCardActivity.class,
                activity.withdrawInfo);
    }

}
