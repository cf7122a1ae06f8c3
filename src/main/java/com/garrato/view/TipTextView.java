/*
 * Tip text that slides down from behind the title bar, stays, then slides back and hides. showTip
 * runs the slide-in and posts the view's one TipTextHider, which starts the slide-out 1900 ms
 * later.
 */
package com.garrato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 标题栏下的提示文字：从标题栏后面滑出，停留一会儿后滑回并隐藏。
 */
public class TipTextView extends TextView {
	/** 滑出、滑回动画时间 */
	static final int ANIMATION_TIME = 400;
	/** 停留时间 */
	private static final int SHOW_TIME = 1500;

	/** 标题栏高度，提示从这么高的位置滑出 */
	int titleHeight;
	/**
	 * A single hider for this view, so removeCallbacks in showTip can find and cancel the pending
	 * one.
	 */
	private final TipTextHider hider = new TipTextHider(this);

	public TipTextView(Context context) {
		super(context);
	}

	public TipTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置标题栏高度
	 */
	public void setTitleHeight(int height) {
		this.titleHeight = height;
	}

	/**
	 * 显示提示，停留后自动隐藏
	 */
	public void showTip() {
		// A tip shown again while one is up restarts the stay time.
		removeCallbacks(hider);
		setVisibility(View.VISIBLE);
		TranslateAnimation in = new TranslateAnimation(0, 0, -titleHeight, 0);
		in.setDuration(ANIMATION_TIME);
		startAnimation(in);
		// 400 + 1500 = 1900 ms after showTip the slide-out starts.
		postDelayed(hider, ANIMATION_TIME + SHOW_TIME);
	}
}
