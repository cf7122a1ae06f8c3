/*
 * An ImageView whose measured height follows an aspect ratio. It uses the explicit image width and
 * height when both are positive, and otherwise the drawable's intrinsic size. Each setter asks for
 * a new layout only when its value changes.
 */
package com.garrato.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片宽高比决定自身高度的ImageView：宽度由父View决定，高度 = 宽度 × 图片高 / 图片宽。
 * 图片宽高由 setImageWidth / setImageHeight 给出（例如视频封面的尺寸），
 * 没有给出时按当前Drawable的宽高比。
 */
public class ScaleImageView extends ImageView {
	/** 图片宽度 */
	private int imageWidth;
	/** 图片高度 */
	private int imageHeight;

	public ScaleImageView(Context context) {
		super(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置图片宽度
	 */
	public void setImageWidth(int width) {
		if (imageWidth != width) {
			imageWidth = width;
			requestLayout();
		}
	}

	/**
	 * 设置图片高度
	 */
	public void setImageHeight(int height) {
		if (imageHeight != height) {
			imageHeight = height;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The super call runs first, so getMeasuredWidth is available for an unspecified width.
		// Its result also stands when no ratio can be found.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? getMeasuredWidth()
				: MeasureSpec.getSize(widthMeasureSpec);
		int ratioWidth = imageWidth;
		int ratioHeight = imageHeight;
		// An explicit size needs both values positive; otherwise the drawable's ratio is used.
		if (ratioWidth <= 0 || ratioHeight <= 0) {
			Drawable drawable = getDrawable();
			if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
				// Without a usable ratio, the size measured by ImageView is kept.
				return;
			}
			ratioWidth = drawable.getIntrinsicWidth();
			ratioHeight = drawable.getIntrinsicHeight();
		}
		// For example, a 720x1280 cover in a 360 px column is 640 px high.
		int height = (int) ((long) width * ratioHeight / ratioWidth);
		setMeasuredDimension(width, height);
	}
}
