/*
 * Acts as a SimpleCallback that empties the given layout and then cancels the dialog. It touches
 * only the layout and dialog passed to its constructor.
 */
package com.garrato.presenter;

import android.app.Dialog;
import android.widget.LinearLayout;

import com.garrato.view.SimpleCallback;

class ClearAndDismissCallback implements SimpleCallback {

    final PlayPresenter presenter;
    private final LinearLayout layout;
    private final Dialog dialog;

    ClearAndDismissCallback(PlayPresenter presenter, LinearLayout layout, Dialog dialog) {
        this.presenter = presenter;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onExecute() {
        layout.removeAllViews();
        dialog.cancel();
    }
}
