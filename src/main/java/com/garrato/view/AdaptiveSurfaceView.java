/*
 * Sizes a SurfaceView to the largest box with the video's aspect ratio that fits the space the
 * parent offers. Until both video sides are positive, it measures like a plain SurfaceView.
 */
package com.garrato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 按视频宽高比调整自身大小的SurfaceView：在父View给出的范围内取最大的、与视频同比例的大小。
 */
public class AdaptiveSurfaceView extends SurfaceView {
	private int videoWidth;
	private int videoHeight;

	public AdaptiveSurfaceView(Context context) {
		super(context);
	}

	public AdaptiveSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdaptiveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置视频宽度，下次测量时生效
	 */
	public void setVideoWidth(int width) {
		this.videoWidth = width;
	}

	/**
	 * 设置视频高度，下次测量时生效
	 */
	public void setVideoHeight(int height) {
		this.videoHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize takes the offered size under AT_MOST or EXACTLY, and the video side
		// itself when the parent leaves that side unspecified.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {
			// Shrinks the side that is too long for the ratio, e.g. a 480x640 video in 1080x1920
			// becomes 1080x1440.
			if ((long) videoWidth * height > (long) width * videoHeight) {
				// Long products keep width times height from overflowing int.
				height = (int) ((long) width * videoHeight / videoWidth);
			} else if ((long) videoWidth * height < (long) width * videoHeight) {
				// Here the box is too wide for the ratio, so the width is cut to match the height;
				// equal ratios change neither side.
				width = (int) ((long) height * videoWidth / videoHeight);
			}
		}
		setMeasuredDimension(width, height);
	}
}
