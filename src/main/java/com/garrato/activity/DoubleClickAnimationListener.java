/*
 * Lets a finished animation hide the activity's doubleClickIcon; the start and repeat callbacks do
 * nothing.
 */
package com.garrato.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the heart shown over the video once its like animation ends.
 */
class DoubleClickAnimationListener implements Animation.AnimationListener {
    final PlayVideoActivity activity;

    DoubleClickAnimationListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
        activity.doubleClickIcon.setVisibility(View.GONE);
    }
}
