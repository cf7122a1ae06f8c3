/*
 * Dialog button handler that closes the dialog and then opens SecurityMobileActivity, passing
 * along the activity's withdrawInfo.
 */
package com.garrato.activity;

import android.content.DialogInterface;

class WithdrawAccountSecurityListener implements DialogInterface.OnClickListener {
    final WithdrawAccountActivity activity;

    WithdrawAccountSecurityListener(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.goTo(SecurityMobileActivity.class,
                activity.withdrawInfo);
    }

}
