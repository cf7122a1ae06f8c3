/*
 * Hosts a video texture view and sizes itself to a width-to-height ratio. bindPresenter passes the
 * presenter to the texture view. It also stores the outer LinearLayout, the ratio and whether that
 * container's height is locked. It must run before the first measure when height is unlocked,
 * because onMeasure then writes to the container. onMeasure works out the missing side from the
 * ratio, applies the caps and measures with the result as exact sizes.
 */
package com.garrato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garrato.presenter.VideoPlayPresenter;

/**
 * 播放视频画面
 */
public class PlayVideoControl extends FrameLayout {
	private PlayVideoTextureView textureView;
	/**
	 * Width divided by height; 1.0 until bindPresenter sets it.
	 */
	private float scale;
	private int maxHeight = 2000;
	private int maxWidth;
	private LinearLayout container;
	private boolean heightLocked; // 高度锁定

	public PlayVideoControl(Context context) {
		super(context);
		initView(context);
	}

	public PlayVideoControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PlayVideoControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		textureView = new PlayVideoTextureView(context);
		addView(textureView);

		scale = 1.0f;
		// Set to the largest int, so the width cap in onMeasure never takes effect.
		maxWidth = Integer.MAX_VALUE;
		maxWidth = Integer.MAX_VALUE;
	}

	public void bindPresenter(VideoPlayPresenter presenter,
			LinearLayout container, boolean heightLocked, float scale) {
		textureView.setPresenter(presenter);
		this.container = container;
		this.heightLocked = heightLocked;
		this.scale=scale;
	}
	
	public void removeVideoView(){
		this.removeView(textureView);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int fixedHeightLimit = MeasureSpec.getMode(heightMeasureSpec);
		int fixedWidthLimit = MeasureSpec.getMode(widthMeasureSpec);

		int height = getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

		if (fixedHeightLimit != MeasureSpec.EXACTLY
				|| fixedWidthLimit != MeasureSpec.EXACTLY) {
			// When only one side is exact, the other comes from the ratio; for example, an exact
			// width of 1080 with scale 1.5 gives height (int)(720 + 0.5) = 720.
			if (fixedHeightLimit == MeasureSpec.EXACTLY) {
				// 高度有精确值，宽度自适应
				width = (int) (height * scale + 0.5f);
			} else if (fixedWidthLimit == MeasureSpec.EXACTLY) {
				// 宽度精确值，高度自适应
				height = (int) (width / scale + 0.5f);
			} else if (width > height * scale) {
				// 高度和宽度都自适应
				width = (int) (height * scale + 0.5f);
			} else {
				height = (int) (width / scale + 0.5f);
			}
		}
		// Caps the height while keeping the ratio, but only if that also narrows the view; for
		// example, scale 0.5, height 3000 and width 1500 give tmpWidth 1000, so the result is 1000
		// by 2000.
		if (maxHeight > 0 && maxHeight < height) {
			int tmpWidth = (int) (maxHeight * scale + 0.5f);
			if (tmpWidth < width) {
				height = maxHeight;
				width = tmpWidth;
			}
		}
		if (maxWidth > 0 && maxWidth < width) {
			int tmpHeight = (int) (maxWidth / scale + 0.5f);
			if (tmpHeight < height) {
				width = maxWidth;
				height = tmpHeight;
			}
		}
		// Unless the height is locked, the container's layout height follows the measured height.
		if (!heightLocked) {
			container.getLayoutParams().height = height;
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
