package com.garrato.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * MosaicSticker calls setFilterRect before onBitmap on every pass.
 */
public interface MosaicCallback{
	/**
	 * 进行打码处理
	 * @param bitmap　图片
	 */
	public void onBitmap(Bitmap bitmap);

	/**
	 * 设置打码処理区域
	 * @param rect 最终打码的处理区域，是基于全尺寸的,与显示的区域并不是一样的，因此需要进行一次转换
	 */
	public void setFilterRect(Rect rect);
}
