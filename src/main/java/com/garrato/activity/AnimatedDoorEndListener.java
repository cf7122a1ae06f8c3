/*
 * Finishes the given AnimatedDoorActivity when the animation it listens to ends; the other
 * animator callbacks keep their empty defaults from AnimatorListenerAdapter.
 */
package com.garrato.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatedDoorEndListener extends AnimatorListenerAdapter {

    final AnimatedDoorActivity activity;

    AnimatedDoorEndListener(AnimatedDoorActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

	activity.finish();
    }

}
