/*
 * An ImageView that draws its drawable rotated by a given orientation while the view itself stays
 * in place. setOrientation normalises the angle and either jumps to it or records a start angle, a
 * direction and an end time. onDraw then derives currentDegree from the elapsed time and
 * invalidates itself until the end time passes. It draws the image centred, scaled down if too
 * large, and rotated.
 */
package com.garrato.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * 随手机方向旋转图标的ImageView（相机界面的按钮），View本身不旋转，只旋转其中的图片。
 */
public class RotateView extends ImageView {
	/** 旋转速度：每秒270度 */
	private static final int ANIMATION_SPEED = 270;

	/** 当前角度 [0, 359] */
	private int currentDegree;
	/** 动画开始时的角度 */
	private int startDegree;
	/** 目标角度 [0, 359] */
	private int targetDegree;
	/** 是否顺时针转 */
	private boolean clockwise;
	private long animationStartTime;
	private long animationEndTime;

	public RotateView(Context context) {
		super(context);
	}

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置方向
	 * @param degree 角度，任意整数，按360取模
	 * @param animation true 时沿较短的方向转过去，否则立即到位
	 */
	public void setOrientation(int degree, boolean animation) {
		// Java's % keeps the sign, so negative values are shifted up: −90 becomes 270 and 450
		// becomes 90.
		degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
		// Repeating the current target neither restarts a running animation nor redraws.
		if (degree == targetDegree) {
			return;
		}
		targetDegree = degree;
		if (animation) {
			startDegree = currentDegree;
			animationStartTime = AnimationUtils.currentAnimationTimeMillis();
			int diff = targetDegree - currentDegree;
			diff = diff >= 0 ? diff : 360 + diff;
			// The shorter way round: 270 becomes -90.
			diff = diff > 180 ? diff - 360 : diff;
			clockwise = diff >= 0;
			// The duration follows the angle at 270 degrees per second, so a 90 degree turn takes
			// 333 ms.
			animationEndTime = animationStartTime + Math.abs(diff) * 1000 / ANIMATION_SPEED;
		} else {
			currentDegree = targetDegree;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		Rect bounds = drawable.getBounds();
		int w = bounds.width();
		int h = bounds.height();
		if (w == 0 || h == 0) {
			return;
		}
		if (currentDegree != targetDegree) {
			long time = AnimationUtils.currentAnimationTimeMillis();
			if (time < animationEndTime) {
				int deltaTime = (int) (time - animationStartTime);
				// The angle comes from elapsed time: 200 ms clockwise from 0 gives 54 degrees, and
				// counter-clockwise gives −54, normalised to 306.
				int degree = startDegree + ANIMATION_SPEED * (clockwise ? deltaTime : -deltaTime) / 1000;
				currentDegree = degree >= 0 ? degree % 360 : degree % 360 + 360;
				invalidate();
			} else {
				// Once the end time has passed, the angle snaps exactly to the target.
				currentDegree = targetDegree;
			}
		}
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int width = getWidth() - left - getPaddingRight();
		int height = getHeight() - top - getPaddingBottom();
		int saveCount = canvas.save();
		// An image larger than the view is scaled down to fit, whatever its angle.
		if (width < w || height < h) {
			// The smaller axis ratio is used so that both the width and the height fit.
			float ratio = Math.min((float) width / w, (float) height / h);
			canvas.scale(ratio, ratio, left + width / 2.0f, top + height / 2.0f);
		}
		canvas.translate(left + width / 2.0f, top + height / 2.0f);
		// A negative angle turns the canvas counter-clockwise by the current degree.
		canvas.rotate(-currentDegree);
		canvas.translate(-w / 2.0f, -h / 2.0f);
		canvas.translate(-bounds.left, -bounds.top);
		drawable.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
