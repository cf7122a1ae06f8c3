/*
 * Dialog button handler for the withdraw account screen that only dismisses the dialog and does
 * nothing else.
 */
package com.garrato.activity;

import android.content.DialogInterface;

class WithdrawAccountDismissListener implements DialogInterface.OnClickListener {
    final WithdrawAccountActivity activity;

    WithdrawAccountDismissListener(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
