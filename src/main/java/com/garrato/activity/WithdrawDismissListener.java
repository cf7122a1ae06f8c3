/*
 * Dialog button handler on the withdraw screen that only dismisses the dialog and does nothing
 * else.
 */
package com.garrato.activity;

import android.content.DialogInterface;

class WithdrawDismissListener implements DialogInterface.OnClickListener {
    final WithdrawActivity activity;

    WithdrawDismissListener(WithdrawActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
