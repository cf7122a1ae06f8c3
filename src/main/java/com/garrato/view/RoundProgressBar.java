/*
 * Draws a grey ring, a coloured clockwise arc for the share of progress out of max, and the
 * percentage in the middle. setProgress is synchronized and uses postInvalidate, so any thread may
 * call it. onDraw reads the value once under the same lock, so the arc and the text show the same
 * number.
 */
package com.garrato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garrato.kaka.app.R;

/**
 * 圆环进度条：灰色圆环上按进度画出彩色圆弧，中间显示百分比（音乐下载进度）。
 * 可在后台线程中调用 setProgress。
 */
public class RoundProgressBar extends View {
	/** 默认直径（dp） */
	private static final int DEFAULT_SIZE = 40;
	/** 圆环宽度（dp） */
	private static final float RING_WIDTH = 3;

	/**
	 * The only caller reports download progress in units of 1/10000, so that is the maximum.
	 */
	private int max = 10000;
	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float ringWidth;
	private final int ringColor;
	private final int progressColor;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ringWidth = RING_WIDTH * getResources().getDisplayMetrics().density;
		ringColor = Color.rgb(0xdd, 0xdd, 0xdd);
		progressColor = getResources().getColor(R.color.mainColor);
	}

	/**
	 * 设置进度，限制在 [0, max]
	 */
	public synchronized void setProgress(int progress) {
		// The value is clamped to 0..max, so the arc never sweeps past a full circle.
		this.progress = Math.max(0, Math.min(max, progress));
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for a 40 dp square, which is then resolved against the parent's limits.
		int size = (int) (DEFAULT_SIZE * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = getWidth() / 2.0f;
		float centerY = getHeight() / 2.0f;
		// Half the stroke lies outside the circle line, so the radius is reduced by it to stay
		// inside the view. A view too small for the stroke draws nothing.
		float radius = Math.min(centerX, centerY) - ringWidth / 2;
		if (radius <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(ringColor);
		canvas.drawCircle(centerX, centerY, radius, paint);

		int current;
		synchronized (this) {
			current = progress;
		}
		oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		paint.setColor(progressColor);
		// The arc starts at twelve o'clock and runs clockwise.
		canvas.drawArc(oval, -90, 360f * current / max, false, paint);

		paint.setStyle(Paint.Style.FILL);
		// The text size scales with the ring, at 0.6 of the radius.
		paint.setTextSize(radius * 0.6f);
		paint.setTextAlign(Paint.Align.CENTER);
		// The percentage is truncated: 2500 of 10000 gives 25%, and 9999 gives 99%.
		String text = (int) (100L * current / max) + "%";
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Shifts the baseline so the text is centred vertically on the ring.
		canvas.drawText(text, centerX, centerY - (metrics.ascent + metrics.descent) / 2, paint);
	}
}
