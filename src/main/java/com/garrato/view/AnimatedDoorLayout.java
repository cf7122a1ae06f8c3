package com.garrato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 开门动画布局：内容被分成两扇门，进度为1时合在一起显示完整内容，
 * 进度变小时两扇门向两边（或上下）移出。进度由 AnimatedDoorProgressProperty 做属性动画。
 */
public class AnimatedDoorLayout extends FrameLayout {
	/** 左右两扇门 */
	public static final int HORIZONTAL_DOOR = 1;
	/** 上下两扇门 */
	public static final int VERTICAL_DOOR = 2;

	private int doorType = HORIZONTAL_DOOR;
	/** 进度 [0, 1] */
	private float progress = 0f;

	public AnimatedDoorLayout(Context context) {
		super(context);
	}

	public AnimatedDoorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedDoorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置门的方向：HORIZONTAL_DOOR 或 VERTICAL_DOOR
	 */
	public void setDoorType(int doorType) {
		this.doorType = doorType;
		invalidate();
	}

	public float getProgress() {
		return progress;
	}

	/**
	 * 设置进度，限制在 [0, 1]
	 */
	public void setProgress(float progress) {
		this.progress = Math.max(0f, Math.min(1f, progress));
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (progress >= 1f) {
			super.dispatchDraw(canvas);
			return;
		}
		if (progress <= 0f) {
			// Both doors are fully out, nothing of the content shows.
			return;
		}
		int width = getWidth();
		int height = getHeight();
		boolean horizontal = doorType != VERTICAL_DOOR;
		int half = horizontal ? width / 2 : height / 2;
		// Each door is off its place by the part of its size not yet done.
		float offset = half * (1f - progress);
		// First door: left or top half, moved left or up.
		canvas.save();
		if (horizontal) {
			canvas.translate(-offset, 0);
			canvas.clipRect(0, 0, half, height);
		} else {
			canvas.translate(0, -offset);
			canvas.clipRect(0, 0, width, half);
		}
		super.dispatchDraw(canvas);
		canvas.restore();
		// Second door: right or bottom half, moved right or down.
		canvas.save();
		if (horizontal) {
			canvas.translate(offset, 0);
			canvas.clipRect(half, 0, width, height);
		} else {
			canvas.translate(0, offset);
			canvas.clipRect(0, half, width, height);
		}
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
