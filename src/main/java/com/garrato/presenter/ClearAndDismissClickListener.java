/*
 * Acts as a click listener that empties the given layout and cancels the dialog, doing the same
 * two steps as ClearAndDismissCallback but for a View click.
 */
package com.garrato.presenter;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

class ClearAndDismissClickListener implements View.OnClickListener {

    final PlayPresenter presenter;
    private final LinearLayout layout;
    private final Dialog dialog;

    ClearAndDismissClickListener(PlayPresenter presenter, LinearLayout layout, Dialog dialog) {
        this.presenter = presenter;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        layout.removeAllViews();
        dialog.cancel();
    }
}
