/*
 * Passes the end of an Android animation back to the owning TipRelativeLayout by calling its
 * afterAnimation hook; start and repeat events are ignored.
 */
package com.garrato.view;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	 final TipRelativeLayout layout;

	 HideAnimationListener(TipRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		layout.afterAnimation();
	
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
