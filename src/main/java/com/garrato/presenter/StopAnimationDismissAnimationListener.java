/*
 * Cleans up after a view animation ends: the presenter stops the stored AnimationDrawable, then
 * the dialog is cancelled and the layout emptied. The start and repeat callbacks do nothing.
 */
package com.garrato.presenter;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class StopAnimationDismissAnimationListener implements Animation.AnimationListener {

    final PlayPresenter presenter;

    private final AnimationDrawable animation;
    private final Dialog dialog;
    private final LinearLayout layout;

    StopAnimationDismissAnimationListener(PlayPresenter presenter, AnimationDrawable animation, Dialog dialog, LinearLayout layout) {
        this.presenter = presenter;
        this.animation = animation;
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The onAnimationEnd parameter hides the field name, so this.animation is needed to pass
        // the drawable rather than the view Animation that just ended.
        presenter.stopAnimation(this.animation);
        dialog.cancel();
        layout.removeAllViews();
    }
}
