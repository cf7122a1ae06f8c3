/*
 * Sticker that marks a mosaic region. Its drawable supplies only the size. When it is drawn with a
 * bitmap set through setBitmap, drawContent converts the sticker's canvas-space box into the
 * bitmap's pixel space and passes the rectangle and then the bitmap to the MosaicCallback. It then
 * clears the bitmap, so each setBitmap yields one processing pass.
 */
package com.garrato.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.app.util.LogUtil;
import com.garrato.kaka.app.R;

/**
 * 打码贴纸类
 */
public class MosaicSticker extends Sticker {

	/**
	 * Supplies the intrinsic size the region is measured from; drawContent never draws it.
	 */
	private Drawable mosaicDrawable;//打码的Icon
	private MosaicCallback callback = null;
	/**
	 * Set by setBitmap and cleared after the next draw hands it to the callback.
	 */
	private Bitmap bitmap = null;
	private Rect filterRect = null;

	// --------------------------------------------------------------------------------

	/**
	 * 构造函数
	 * 
	 * @param resources 资源
	 * @param callback 打码监听
	 * @param centerX 中心点X
	 * @param centerY 中心点Y
	 */
	public MosaicSticker(MosaicCallback callback, Resources resources, float centerX, float centerY) {
		super(resources, centerX, centerY);
		/** 打码图标 */
		mosaicDrawable = resources.getDrawable(R.drawable.decoration_mosaic);
		mosaicDrawable.setFilterBitmap(true);
		// -----------------------------
		updateBounds();
		// Starts at full size, so the region first matches the icon's intrinsic size.
		setScale(1.0f);
		// Used without a null check in drawContent whenever a bitmap is set.
		this.callback = callback;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	protected void drawContent(Canvas canvas, float centerX, float centerY) {
		
		/*
		 * 在这里，我要进行一次坐标的转换
		 * 	如果当前Canvas的大小，与实际图片大小不相同，那么打码将不准确
		 */
		if(bitmap != null){
			// The bitmap-to-canvas ratio maps canvas coordinates to bitmap pixels. A 2000 px wide
			// bitmap on a 1000 px wide canvas gives rateX 2.
			float rateX = ((float)bitmap.getWidth() / canvas.getWidth());
			float rateY = ((float)bitmap.getHeight() / canvas.getHeight());
			/*
			 * 默认以中心点，左右扩散出同样大小的间距
			 */
			int l    = (int) (rateX * (centerX - (mosaicDrawable.getIntrinsicWidth()* getScale()) / 2.0f + 0));
			// Example: icon width 100, scale 1, centerX 300 and rateX 2 give l = 2 × 250 = 500 and
			// r = 2 × 350 = 700.
			int r    = (int) (rateX * (centerX + (mosaicDrawable.getIntrinsicWidth()* getScale()) / 2.0f + 0));
			int t    = (int) (rateY * (centerY - (mosaicDrawable.getIntrinsicHeight()* getScale()) / 2.0f + 0));
			int b    = (int) (rateY * (centerY + (mosaicDrawable.getIntrinsicHeight()* getScale()) / 2.0f + 0));
			filterRect = new Rect(l,t,r,b);//打码区域，方便于后面进行打码实际处理

			/*
			 * 设置打码处理的区域
			 */
			callback.setFilterRect(filterRect);

			if(LogUtil.enabled){
				Log.d("XX", "打码范围:"+filterRect.toShortString());
				Log.d("XX", "canvas范围:"+canvas.getWidth()+","+canvas.getHeight());
				Log.d("XX", "bottomBitmap范围:"+bitmap.getWidth()+","+bitmap.getHeight());
			}
			
			callback.onBitmap(bitmap);//进行一次打码处理
			// Dropping the reference means later redraws skip processing until setBitmap is called
			// again.
			this.bitmap = null ;//最后在这里进行处理，不需要保存
		}
	}

	@Override
	public int getIntrinsicHeight() {
		return mosaicDrawable.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return mosaicDrawable.getIntrinsicWidth();
	}
}
