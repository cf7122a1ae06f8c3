/*
 * A click listener that stops the animation if it is running and then cancels the dialog and
 * empties the layout. A null animation is skipped without error.
 */
package com.garrato.presenter;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.LinearLayout;

class StopAnimationClickListener implements View.OnClickListener {

    final PlayPresenter presenter;
    private final AnimationDrawable animation;
    private final Dialog dialog;
    private final LinearLayout layout;

    StopAnimationClickListener(PlayPresenter presenter, AnimationDrawable animation, Dialog dialog, LinearLayout layout) {
        this.presenter = presenter;
        this.animation = animation;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        dialog.cancel();
        layout.removeAllViews();
    }
}
