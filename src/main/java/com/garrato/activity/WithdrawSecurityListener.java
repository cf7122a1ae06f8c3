/*
 * Dialog button handler on the withdraw screen that closes the dialog and opens
 * SecurityMobileActivity with no extra data.
 */
package com.garrato.activity;

import android.content.DialogInterface;

class WithdrawSecurityListener implements DialogInterface.OnClickListener {
    final WithdrawActivity activity;

    WithdrawSecurityListener(WithdrawActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.goTo(SecurityMobileActivity.class);
    }
}
