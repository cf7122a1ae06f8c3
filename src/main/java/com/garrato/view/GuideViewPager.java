package com.garrato.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 引导页的ViewPager：页面后面画一张背景图，翻页时背景以较慢的速度跟着移动（视差效果）。
 */
public class GuideViewPager extends ViewPager {
	/** 背景图 */
	private Bitmap background;
	private final Rect source = new Rect();
	private final Rect destination = new Rect();

	public GuideViewPager(Context context) {
		super(context);
	}

	public GuideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置背景图
	 */
	public void setBackGroud(Bitmap bitmap) {
		this.background = bitmap;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (background != null && !background.isRecycled() && getWidth() > 0 && getHeight() > 0) {
			drawBackground(canvas);
		}
		super.dispatchDraw(canvas);
	}

	private void drawBackground(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int bitmapWidth = background.getWidth();
		int bitmapHeight = background.getHeight();
		// The image is scaled to the pager's height; the part of it one view wide is shown.
		float scale = (float) height / bitmapHeight;
		int visibleWidth = Math.min(bitmapWidth, (int) (width / scale));
		int range = bitmapWidth - visibleWidth;
		PagerAdapter adapter = getAdapter();
		int pages = adapter == null ? 1 : adapter.getCount();
		float fraction = 0;
		if (pages > 1) {
			// The scroll across all pages moves the window across the spare width of the image.
			fraction = Math.max(0f, Math.min(1f, getScrollX() / (float) (width * (pages - 1))));
		}
		int left = (int) (range * fraction);
		source.set(left, 0, left + visibleWidth, bitmapHeight);
		// The canvas is scrolled with the pages, so the background is drawn at the current scroll.
		destination.set(getScrollX(), 0, getScrollX() + width, height);
		canvas.drawBitmap(background, source, destination, null);
	}
}
