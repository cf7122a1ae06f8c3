/*
 * Dialog button handler for the profile editor that only dismisses the dialog, whichever button
 * was pressed.
 */
package com.garrato.activity;

import android.content.DialogInterface;

class EditProfileDialogDismissListener implements DialogInterface.OnClickListener {
    final EditProfileActivity activity;

    EditProfileDialogDismissListener(final EditProfileActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
