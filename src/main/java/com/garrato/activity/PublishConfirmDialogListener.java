/*
 * On the dialog's button, cancels encoding, closes the dialog and finishes publishing at once,
 * without waiting for encoding to end.
 */
package com.garrato.activity;

import android.content.DialogInterface;

class PublishConfirmDialogListener implements DialogInterface.OnClickListener {
    final PublishActivity activity;

    PublishConfirmDialogListener(final PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.presenter.cancelEncoding();
        dialog.dismiss();
        this.activity.finishPublish();
    }
}
