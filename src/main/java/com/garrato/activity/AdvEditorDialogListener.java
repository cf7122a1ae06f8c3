/*
 * Dialog button handler that sets the activity's copying flag and closes the dialog; once copying
 * is true, AdvEditorHandler stops moving the progress bar.
 */
package com.garrato.activity;

import android.content.DialogInterface;

class AdvEditorDialogListener implements DialogInterface.OnClickListener {
    final AdvEditorActivity activity;

    AdvEditorDialogListener(AdvEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.copying = true;
        dialog.dismiss();
    }
}
