/*
 * A click listener that has the presenter stop the animation, then cancels the dialog and empties
 * the layout, the same cleanup as the animation-end listener.
 */
package com.garrato.presenter;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.LinearLayout;

class StopAnimationDismissClickListener implements View.OnClickListener {

    final PlayPresenter presenter;
    private final AnimationDrawable animation;
    private final Dialog dialog;
    private final LinearLayout layout;

    StopAnimationDismissClickListener(PlayPresenter presenter, AnimationDrawable animation, Dialog dialog, LinearLayout layout) {
        this.presenter = presenter;
        this.animation = animation;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        presenter.stopAnimation(animation);
        dialog.cancel();
        layout.removeAllViews();
    }
}
