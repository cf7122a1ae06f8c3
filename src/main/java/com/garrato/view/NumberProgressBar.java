/*
 * Draws a one-line progress bar: a thicker reached segment, then the percentage text, then a
 * thinner grey unreached segment running to the right padding. setProgress clamps the value to
 * 0–100 and redraws only when the value changes. onMeasure makes the height the taller of the text
 * and the bars, plus padding. onDraw places the three pieces from the current progress and the
 * padded width.
 */
package com.garrato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garrato.kaka.app.R;

/**
 * 带数字的进度条：已完成部分、百分比文字、未完成部分排成一行，文字随进度向右移动。
 */
public class NumberProgressBar extends View {
	/**
	 * Progress is a plain percentage, so 100 is also the divisor for the reached length.
	 */
	private static final int MAX = 100;
	/** 已完成部分的高度（dp） */
	private static final float REACHED_HEIGHT = 2f;
	/** 未完成部分的高度（dp） */
	private static final float UNREACHED_HEIGHT = 1f;
	/** 文字大小（sp） */
	private static final float TEXT_SIZE = 10f;
	/** 文字左右的间距（dp） */
	private static final float TEXT_OFFSET = 3f;

	private int progress;
	private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float reachedHeight;
	private final float unreachedHeight;
	private final float textOffset;

	public NumberProgressBar(Context context) {
		this(context, null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		reachedHeight = REACHED_HEIGHT * density;
		unreachedHeight = UNREACHED_HEIGHT * density;
		textOffset = TEXT_OFFSET * density;
		int color = getResources().getColor(R.color.mainColor);
		reachedPaint.setColor(color);
		unreachedPaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
		textPaint.setColor(color);
		textPaint.setTextSize(TEXT_SIZE * scaledDensity);
	}

	/**
	 * 设置进度（0 到 100，超出部分被限制）
	 */
	public void setProgress(int progress) {
		int value = Math.max(0, Math.min(MAX, progress));
		if (value != this.progress) {
			this.progress = value;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The text height comes from the font metrics, since ascent is negative.
		int textHeight = (int) (textPaint.descent() - textPaint.ascent());
		int height = Math.max(textHeight, (int) Math.max(reachedHeight, unreachedHeight)) + getPaddingTop()
				+ getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = progress + "%";
		float textWidth = textPaint.measureText(text);
		float left = getPaddingLeft();
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float centerY = getHeight() / 2.0f;
		// The reached bar ends where the text starts; the text never runs past the right edge.
		float reachedEnd = left + width * progress / MAX;
		// The text starts one offset after the reached end, with no gap at 0 %. It is pulled back
		// so it ends at the right edge. With 200 px of width at 50 %, it starts at left + 100 +
		// offset; at 100 % it starts at left + 200 − textWidth.
		float textStart = Math.min(reachedEnd + (progress > 0 ? textOffset : 0), left + width - textWidth);
		if (progress > 0) {
			// The reached bar stops one offset before the text, which only shortens it near 100 %,
			// where the text has been pulled back over it.
			canvas.drawRect(left, centerY - reachedHeight / 2, Math.min(reachedEnd, textStart - textOffset),
					centerY + reachedHeight / 2, reachedPaint);
		}
		// Moves the baseline so the middle of the text lies on centerY.
		float textY = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, textStart, textY, textPaint);
		// The unreached bar begins one offset past the text. Near 100 % that is past the right
		// edge, so the bar is skipped.
		float unreachedStart = textStart + textWidth + textOffset;
		if (unreachedStart < left + width) {
			canvas.drawRect(unreachedStart, centerY - unreachedHeight / 2, left + width,
					centerY + unreachedHeight / 2, unreachedPaint);
		}
	}
}
