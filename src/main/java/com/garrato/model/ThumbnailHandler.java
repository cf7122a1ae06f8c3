/*
 * LocalMediaPresenter creates this handler. For message 1 it sets the drawable on the ImageView,
 * but only if the view is still reachable and its bitmap has not been recycled.
 */
package com.garrato.model;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 在UI线程显示缩略图
 * 
 */
class ThumbnailHandler extends Handler {
	final LocalMediaPresenter presenter;

	ThumbnailHandler(LocalMediaPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {//缩略图加载成功
			ThumbnailResult thumbnailResult = (ThumbnailResult) msg.obj;
			ImageView imageView = thumbnailResult.viewRef.get();
			if (imageView != null) {//View 没有被回收
				if(!thumbnailResult.drawable.getBitmap().isRecycled()){
					imageView.setImageDrawable(thumbnailResult.drawable);
				}
			}
		}
	}
}
