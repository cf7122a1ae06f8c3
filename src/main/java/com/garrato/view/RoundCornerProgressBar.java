/*
 * Builds a rounded progress bar from two nested views. An inner LinearLayout is the translucent
 * rounded track, and it holds a plain View whose width is the progress fraction of the track's
 * width. A global layout listener on the track is registered in the constructor. Until the track's
 * size is stored in layoutWidth, setProgress only stores the clamped value. Once the width is
 * known, setupProgress restyles the bar and sets its size.
 */
package com.garrato.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrato.kaka.app.R;

/**
 * 圆角进度条：圆角的底条（progressLayout）中放一段从左边开始、宽度按进度变化的圆角进度条。
 * 底条第一次布局后（ProgressLayoutListener）才知道宽高，之前设置的进度在那时显示出来。
 */
public class RoundCornerProgressBar extends LinearLayout {
	/** 圆角半径（dp） */
	private static final float RADIUS = 5;
	/** 进度条与底条的间距（dp） */
	private static final float PADDING = 0;

	/** 底条 */
	LinearLayout progressLayout;
	/** 进度 */
	private View progressView;
	/** 底条宽度，布局后得到 */
	int layoutWidth;
	/** 底条高度，布局后得到 */
	int layoutHeight;
	/**
	 * max is always positive, because setMax ignores zero and negative values. This keeps the
	 * division in setupProgress defined.
	 */
	private float max = 100;
	private float progress;
	private final int progressColor;
	private final int backgroundColor;

	public RoundCornerProgressBar(Context context) {
		this(context, null);
	}

	public RoundCornerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressColor = getResources().getColor(R.color.mainColor);
		backgroundColor = Color.parseColor("#55000000");
		setOrientation(HORIZONTAL);
		progressLayout = new LinearLayout(context);
		progressLayout.setOrientation(HORIZONTAL);
		addView(progressLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		progressView = new View(context);
		// The progress starts with no size, so a bar of wrap_content height measures 0 and gets
		// the 30 dp default from ProgressLayoutListener; setupProgress sizes it.
		progressLayout.addView(progressView, new LinearLayout.LayoutParams(0, 0));
		progressLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ProgressLayoutListener(this));
	}

	/**
	 * dp转像素
	 */
	float dp2px(float dp) {
		// Converts using the display density, so 5 dp at density 2 is 10 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * 设置底条的样式
	 */
	void setupLayout() {
		GradientDrawable background = new GradientDrawable();
		background.setColor(backgroundColor);
		background.setCornerRadius(dp2px(RADIUS));
		progressLayout.setBackgroundDrawable(background);
		// With PADDING at 0, the track has no inner padding and the bar touches its edges.
		int padding = (int) dp2px(PADDING);
		progressLayout.setPadding(padding, padding, padding, padding);
	}

	/**
	 * 按进度设置进度条的宽度
	 */
	void setupProgress() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(progressColor);
		drawable.setCornerRadius(dp2px(RADIUS));
		progressView.setBackgroundDrawable(drawable);
		int padding = (int) dp2px(PADDING);
		// The width is the inner track width times progress/max. A 300 px track at 25 of 100 gives
		// 75 px.
		int width = (int) ((layoutWidth - 2 * padding) * (progress / max));
		ViewGroup.LayoutParams lp = progressView.getLayoutParams();
		lp.width = Math.max(0, width);
		// The bar fills the track's height minus padding; both sizes are clamped so they never go
		// negative.
		lp.height = Math.max(0, layoutHeight - 2 * padding);
		progressView.setLayoutParams(lp);
	}

	/**
	 * 设置最大值，大于0才有效
	 */
	public void setMax(float max) {
		if (max > 0) {
			this.max = max;
			// Re-clamps the stored progress to the new maximum. A value cut down by an earlier,
			// smaller max does not grow back.
			setProgress(progress);
		}
	}

	/**
	 * 设置进度，限制在 [0, max]
	 */
	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(max, progress));
		// Before the first layout the width is unknown; ProgressLayoutListener applies the value.
		if (layoutWidth > 0) {
			setupProgress();
		}
	}
}
