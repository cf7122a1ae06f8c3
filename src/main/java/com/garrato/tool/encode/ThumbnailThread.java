/*
 * Low-priority worker that renders one filtered thumbnail per effect type and posts each to the
 * preview handler as message 0. It scales frame 0 of the preview buffer once to the first item
 * view's size, then copies that source for every effect index and filters the copy. A view whose
 * drawable is already a BitmapDrawableWrapper keeps that drawable and the new bitmap is recycled;
 * any other view gets a new wrapper around the fresh bitmap. The filter and source bitmap are
 * released by destroy when run ends, even after an exception.
 */
package com.garrato.tool.encode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.widget.ImageView;

import com.app.util.LogUtil;
import com.garrato.tool.effect.FilterEffect;
import com.garrato.util.EffectConfig;
import com.garrato.view.BitmapDrawableWrapper;

/** 缩略图 */
class ThumbnailThread extends Thread {
	final PreviewPresenter presenter;
	// 缩略图
	private int thumbWidth = 118;
	private int thumbHeight = 118;
	private Bitmap sourceBitmap = null;
	private FilterEffect filterEffect = null;
	private BitmapDrawable currentDrawable = null;
	private ImageView[] views;

	/** 使用给定的视图创建新的工作线程 */
	public ThumbnailThread(PreviewPresenter previewPresenter,
			ImageView[] itemViews) {
		this.presenter = previewPresenter;
		this.views = itemViews;
		// All thumbnails use the first view's size, which reads 0 before layout; views needs at
		// least EffectConfig.effectTypes.length entries for the loop in run.
		thumbWidth = views[0].getWidth();
		thumbHeight = views[0].getHeight();
		// 设置线程优先级为最低的
		setPriority(Thread.MIN_PRIORITY);
	}

	private Bitmap renderThumbnail(int width, int height, int frameIndex) {
		// The source is built on the first call only and reused for every effect index.
		if (sourceBitmap == null) {
			sourceBitmap = Bitmap
					.createBitmap(presenter.videoInfo.width,
							presenter.videoInfo.height,
							Bitmap.Config.ARGB_8888);
			presenter.buffer.readFrame(sourceBitmap, 0,
					presenter.videoInfo.getRgbaSize(), false);
			sourceBitmap = presenter.scaleBitmap(sourceBitmap, width, height);
		}
		if (filterEffect == null) {
			filterEffect = new FilterEffect(presenter.context);
		}
		// Bitmap.createBitmap(Bitmap) may return the source object itself, so run compares against
		// sourceBitmap before recycling the result.
		Bitmap filteredBitmap = Bitmap.createBitmap(sourceBitmap);
		filterEffect.processBitmap(filteredBitmap, frameIndex);
		return filteredBitmap;
	}

	/** 销毁 */
	public void destroy() {
		if (filterEffect != null) {
			filterEffect.reset();
			filterEffect = null;
		}
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
	}

	@Override
	public void run() {
		try {
			Bitmap oldBitmap = null;
			try {
				int i = 0;
				for (; i < EffectConfig.effectTypes.length; i++) {
					ImageView itemView = views[i];
					currentDrawable = (BitmapDrawable) itemView.getDrawable();
					oldBitmap = null;
					// Only a wrapper drawable is treated as already filled; for it the old
					// drawable is sent back unchanged.
					if (currentDrawable instanceof BitmapDrawableWrapper) {
						oldBitmap = currentDrawable.getBitmap();
					}
					Bitmap newBitmap = renderThumbnail(thumbWidth,
							thumbHeight, i);
					if (newBitmap != null) {
						Message message = presenter.handler.obtainMessage();
						message.what = 0;
						if (oldBitmap == null) {
							message.obj = new ThumbnailResult(presenter,
									itemView, new BitmapDrawableWrapper(
											newBitmap));
						} else {
							message.obj = new ThumbnailResult(presenter,
									itemView, currentDrawable);
							// The shared source is never recycled here, since the copy may be the
							// same object.
							if (newBitmap != sourceBitmap) {
								newBitmap.recycle();
							}
						}
						presenter.handler.sendMessage(message);
					}
				}

				views = null;
				currentDrawable = null;
			} catch (Exception e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
			}
		} finally {
			destroy();
		}
	}
}
