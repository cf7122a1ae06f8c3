/*
 * Declares image loading on top of the universal image loader that getImageLoader returns: into an
 * ImageView, with rounded corners, or as a Bitmap, either synchronously or through a callback,
 * plus blurring. Instances come from ApiFactory, either the default one or one per placeholder
 * drawable.
 */
package com.app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载接口，由 com.app.api.request.ImageManager 实现
 */
public interface ImageLoader {

	/**
	 * 显示图片到view；callback（可为null）收到true表示加载成功，false表示失败
	 */
	void loadIntoViewWithCallback(String url, ImageView view, boolean canCache,
			ResultCallback<Boolean> callback);

	void loadIntoView(String url, ImageView view, boolean canCache);

	/**
	 * 显示圆角图片，round为圆角半径（像素）
	 */
	void displayImage(String url, ImageView view, int round, ResultCallback<Boolean> callback);

	/**
	 * 同步加载图片，失败返回null
	 */
	Bitmap loadBitmap(String url);

	/**
	 * 异步加载图片，失败时callback收到null
	 */
	void loadBitmapAsync(String url, ResultCallback<Bitmap> callback);

	/**
	 * 模糊处理，radius为模糊半径（像素）
	 */
	Bitmap blur(Context context, Bitmap bitmap, int radius);

	/**
	 * 底层图片加载器
	 */
	com.nostra13.universalimageloader.core.ImageLoader getImageLoader();

	/**
	 * Same as loadBitmapAsync.
	 */
	void load(String url, ResultCallback<Bitmap> callback);
}
