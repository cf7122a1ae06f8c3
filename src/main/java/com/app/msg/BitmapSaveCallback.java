/*
 * Saves a loaded bitmap to the file given at construction; MsgManager uses it to cache a pushed
 * splash screen image.
 */
package com.app.msg;

import android.graphics.Bitmap;

import com.app.api.ResultCallback;
import com.app.util.AppUtils;

import java.io.File;

/**
 * 图片加载完成后将bitmap保存到文件
 * 
 */
class BitmapSaveCallback extends ResultCallback<Bitmap> {
	BitmapSaveCallback(MsgManager manager,File toCache) {
		this.manager = manager;
		this.toCache=toCache;
	}

	final MsgManager manager;
	private final File toCache;

	@Override
	public void onResult(Bitmap result) {
		AppUtils.saveBitmap(toCache, result);
	}
}
