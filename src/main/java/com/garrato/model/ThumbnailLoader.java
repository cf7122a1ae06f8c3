/*
 * Draws the frame at time 0 of a local video into a bitmap fitted to the target box and sends it
 * to the presenter's handler. Before and after decoding it checks that the ImageView still exists
 * and that its tag still equals this path, so a reused list cell never gets another video's
 * thumbnail. If the view already shows a BitmapDrawableWrapper, that bitmap is drawn into again
 * and no new one is made.
 */
package com.garrato.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.app.util.LogUtil;
import com.garrato.kaka.app.KaKaMedia;
import com.garrato.view.BitmapDrawableWrapper;

import java.lang.ref.WeakReference;

/**
 * 生成缩略图，在线程池中执行.
 */
class ThumbnailLoader extends Thread {
	private WeakReference<ImageView> viewRef = null;// 图像控件弱引用
	private int height = 0;// 图像高度
	private String path = null;
	final LocalMediaPresenter presenter;

	private BitmapDrawable drawable = null;// 填充drawable
	private int width = 0;

	public ThumbnailLoader(LocalMediaPresenter presenter, ImageView view,
			String path, int width, int height) {
		super();
		this.presenter = presenter;
		this.viewRef = new WeakReference<ImageView>(view);
		this.path = path;
		this.width = width;
		this.height = height;
		// 取View当前持有的drawable
		this.drawable = (BitmapDrawable) view.getDrawable();
	}

	private boolean isViewReused() {
		boolean reused = true;
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			Object tag = imageView.getTag();
			if (tag != null && tag.toString().equals(path)) {
				reused = false;
			}
		}
		
		if (LogUtil.enabled) {
			Log.d("XX", "缩略图重用:" + reused + "," + (imageView != null ? imageView.getTag() : null));
		}
		return reused;
	}

	@Override
	public void run() {
		if (isViewReused()) {
			return;
		}

		KaKaMedia mKaKa = new KaKaMedia();
		mKaKa.openMedia(path, false);
		int width = mKaKa.getVideoWidth();
		int height = mKaKa.getVideoHeight();

		// 计算输出分辨率
		if (width > height)
			this.height = (int) (((float) height / width) * this.width);
		else
			this.width = (int) (((float) width / height) * this.height);
		// The box is fitted by its longer side, then any odd size above 2 drops by one. For
		// example, with a 320x240 box, a 1280x720 video gives height 720/1280*320 = 180, and a
		// 720x1280 video gives width 720/1280*240 = 135, then 134.
		if (this.width % 2 != 0 && this.width > 2)
			this.width -= 1;
		if (this.height % 2 != 0 && this.height > 2)
			this.height -= 1;

		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawableWrapper) {
			bitmap = drawable.getBitmap();
		} else {
			// A zero or negative size closes the media and ends the job without sending a message.
			if (this.width <= 0 || this.height <= 0) {
				mKaKa.closeMedia();
				return;
			}
			bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
			drawable = new BitmapDrawableWrapper(bitmap);

		}

		int sec = 0;// 播放时间

		mKaKa.readBitmap(bitmap, sec);

		mKaKa.closeMedia();
		if (isViewReused()) {
			return;
		}
		if (bitmap == null) {
			return;
		}
		// The result carries the same weak reference, so the handler can still check whether the
		// view survived.
		Message message = presenter.handler.obtainMessage();
		message.what = 1;// 成功
		message.obj = new ThumbnailResult(presenter, this.viewRef, drawable);
		presenter.handler.sendMessage(message);
		
	}
}
