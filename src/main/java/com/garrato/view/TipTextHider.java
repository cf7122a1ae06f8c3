/*
 * Runnable and animation listener in one: run slides the tip text up by titleHeight over 400 ms,
 * and when that slide ends the view is set GONE.
 */
package com.garrato.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 提示文字停留时间到后滑回标题栏并隐藏
 */
class TipTextHider implements Runnable, Animation.AnimationListener {
	final TipTextView view;

	TipTextHider(TipTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// From its place to titleHeight above it, so it disappears behind the title bar.
		TranslateAnimation out = new TranslateAnimation(0, 0, 0, -view.titleHeight);
		out.setDuration(TipTextView.ANIMATION_TIME);
		out.setAnimationListener(this);
		view.startAnimation(out);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
