/*
 * A tip bar that slides down from one own height above its place to translateHeight below it,
 * stays, then slides back and lets a listener close the tip window. startTipAnimation runs the
 * slide-in and posts a TipLayoutHider, which calls hideTip 3400 ms later. hideTip attaches a
 * HideAnimationListener to the slide-back, and afterAnimation hides the bar and calls dismissTip
 * when a listener is set.
 */
package com.garrato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * 消息提示条：从屏幕顶部滑下，停留一会儿后滑回去，然后通知监听器关闭提示窗口。
 */
public class TipRelativeLayout extends RelativeLayout {
	/** 滑入、滑出动画时间 */
	private static final int ANIMATION_TIME = 400;
	/** 停留时间 */
	private static final int SHOW_TIME = 3000;

	/** 滑下后的位置（状态栏高度），提示条停在状态栏下面 */
	private int translateHeight;
	private TipAnimationListener animationEnd;

	public TipRelativeLayout(Context context) {
		super(context);
	}

	public TipRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置滑下后的位置
	 */
	public void setTranslateHeight(int height) {
		this.translateHeight = height;
	}

	/**
	 * 设置动画结束监听
	 */
	public void setAnimationEnd(TipAnimationListener listener) {
		this.animationEnd = listener;
	}

	/**
	 * 滑下提示条，停留后自动滑回
	 */
	public void startTipAnimation() {
		setVisibility(View.VISIBLE);
		// From one own height above its place to translateHeight below it.
		TranslateAnimation show = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.RELATIVE_TO_SELF, -1f, Animation.ABSOLUTE, translateHeight);
		show.setDuration(ANIMATION_TIME);
		// The animation does not move the view itself, so fillAfter keeps the bar drawn at
		// translateHeight once the slide-in ends.
		show.setFillAfter(true);
		startAnimation(show);
		// The stay is counted from the end of the slide-in: 400 + 3000 = 3400 ms after this call,
		// hideTip runs. Each call posts its own hider.
		postDelayed(new TipLayoutHider(this), ANIMATION_TIME + SHOW_TIME);
	}

	/**
	 * 滑回顶部，结束后由 HideAnimationListener 调用 afterAnimation
	 */
	void hideTip() {
		// The reverse of the slide-in, from translateHeight back to one own height above the
		// layout position.
		TranslateAnimation hide = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, translateHeight, Animation.RELATIVE_TO_SELF, -1f);
		hide.setDuration(ANIMATION_TIME);
		hide.setFillAfter(true);
		// With no listener here, the slide-back would end with the bar still visible and the tip
		// window still open.
		hide.setAnimationListener(new HideAnimationListener(this));
		startAnimation(hide);
	}

	/**
	 * 滑回动画结束
	 */
	void afterAnimation() {
		// GONE takes the bar out of layout, so it leaves no empty space once dismissed.
		setVisibility(View.GONE);
		if (animationEnd != null) {
			animationEnd.dismissTip();
		}
	}
}
