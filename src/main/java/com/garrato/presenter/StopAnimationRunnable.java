/*
 * A Runnable that stops the animation if it is running, cancels the dialog and empties the layout,
 * the same steps as StopAnimationClickListener for use where a Runnable is needed.
 */
package com.garrato.presenter;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.LinearLayout;

class StopAnimationRunnable implements Runnable {

    final PlayPresenter presenter;
    private final AnimationDrawable animation;
    private final Dialog dialog;
    private final LinearLayout layout;

    StopAnimationRunnable(PlayPresenter presenter, AnimationDrawable animation, Dialog dialog, LinearLayout layout) {
        this.presenter = presenter;
        this.animation = animation;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        dialog.cancel();
        layout.removeAllViews();
    }
}
