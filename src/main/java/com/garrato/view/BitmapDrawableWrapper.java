/*
 * Adds no behaviour to BitmapDrawable; only its class differs, so type checks can single out its
 * instances.
 */
package com.garrato.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 缩略图的BitmapDrawable。加载缩略图时，ImageView上已有的本类实例的Bitmap会被直接复用，
 * 新的帧画进同一个Bitmap，而不再创建新的。
 */
public class BitmapDrawableWrapper extends BitmapDrawable {

	@SuppressWarnings("deprecation")
	public BitmapDrawableWrapper(Bitmap bitmap) {
		super(bitmap);
	}
}
