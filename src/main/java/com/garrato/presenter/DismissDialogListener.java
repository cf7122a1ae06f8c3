/*
 * A dialog button listener that only dismisses the dialog.
 */
package com.garrato.presenter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PlayPresenter presenter;

    DismissDialogListener(PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
