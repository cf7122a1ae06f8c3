/*
 * Presenter that wraps an image loader chosen by type at construction and forwards display, bitmap
 * loading, rounding, blur and scroll-pause calls to it. The four display variants funnel into one
 * private method and differ only in the cache flag and an optional callback. openNetwork is
 * overridden to do nothing, and getIView returns null.
 */
package com.app.activity.persenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.api.ApiFactory;
import com.app.api.ImageLoader;
import com.app.api.ResultCallback;
import com.app.ui.ViewCallback;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class ImagePresenter extends Presenter {

	/**
	 * 图片操作调用管家
	 */
	private ImageLoader imgController = null;

	public ImagePresenter(int loaderType) {
		imgController = ApiFactory.getImageLoaderByType(loaderType);
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
		// After this runs every other method would dereference a null imgController, so none may
		// be called afterwards.
		imgController = null;
	}

	public void displayImageWithCacheable(String imgUrl, ImageView view) {
		displayImage(imgUrl, view, true, null);
	}

	public void displayImageWithCacheable(String imgUrl, ImageView view,
			ResultCallback<Boolean> back) {
		displayImage(imgUrl, view, true, back);
	}

	public void displayImageWithNoCache(String imgUrl, ImageView view) {
		displayImage(imgUrl, view, false, null);
	}

	public void displayImageWithNoCache(String imgUrl, ImageView view,
			ResultCallback<Boolean> back) {
		displayImage(imgUrl, view, false, back);
	}

	private void displayImage(String imgUrl, ImageView view, boolean canCache,
			ResultCallback<Boolean> back) {
		// canCache is true for the WithCacheable variants and false for WithNoCache; back is null
		// in the overloads without a callback.
		imgController.loadIntoViewWithCallback(imgUrl, view, canCache, back);
	}

	public Bitmap loadBitmap(String imgUrl) {
		// Returns the bitmap directly, unlike the overload below, which delivers it through the
		// callback.
		return imgController.loadBitmap(imgUrl);
	}

	public void loadBitmap(String imgUrl, ResultCallback<Bitmap> back) {
		imgController.loadBitmapAsync(imgUrl, back);
	}

	public void displayImageRound(String imgUrl, ImageView view, final int round,
			ResultCallback<Boolean> call) {
		imgController.displayImage(imgUrl, view, round, call);
	}

	@Override
	public void openNetwork() {
	}

	@Override
	public ViewCallback getIView() {
		return null;
	}

	public Bitmap blur(Context context, Bitmap bmp, int radius) {
		return imgController.blur(context, bmp, radius);
	}
	
	/**
	 * 在listview滚动和快速滑动时暂停加载图片
	 * @param listView
	 */
	public void pauseOnScroll(ListView listView) {
		if (listView != null) {
			// Both flags true pause loading during scrolling and flinging; this replaces any
			// scroll listener already set on the list.
			listView.setOnScrollListener(new PauseOnScrollListener(imgController
					.getImageLoader(), true, true));
		}
	}

	public void loadImageWithCache(String url, ImageView imageView) {
		imgController.loadIntoView(url, imageView, true);
	}
	
}
