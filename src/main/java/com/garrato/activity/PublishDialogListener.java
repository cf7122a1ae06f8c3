/*
 * On the dialog's button, shows a wait message and closes the dialog. It then starts a background
 * thread that waits for encoding to end before publishing, so the UI thread is not blocked while
 * polling.
 */
package com.garrato.activity;

import android.content.DialogInterface;

import com.garrato.kaka.app.R;

class PublishDialogListener implements DialogInterface.OnClickListener {
    final PublishActivity activity;

    PublishDialogListener(final PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.showProgress(R.string.advanced_just_a_moment);
        dialog.dismiss();
        new Thread(new PublishWaitRunnable(this)).start();
    }
}
