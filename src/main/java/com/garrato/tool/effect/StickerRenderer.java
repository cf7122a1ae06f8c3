package com.garrato.tool.effect;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws sticker images on a face. Each sticker is placed by its StickerRect around the eye
 * midpoint and scaled with the eye distance.
 */
class StickerRenderer {

	private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private final List<StickerRect> rects = new ArrayList<StickerRect>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final RectF dest = new RectF();

	/** A resource that does not decode is left out. */
	void addSticker(Resources res, int resId, StickerRect rect) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
		if (bitmap != null) {
			bitmaps.add(bitmap);
			rects.add(rect);
		}
	}

	void draw(Canvas canvas, PointF midPoint, float eyesDistance) {
		for (int i = 0; i < bitmaps.size(); i++) {
			StickerRect rect = rects.get(i);
			dest.set(midPoint.x + rect.left * eyesDistance, midPoint.y + rect.top * eyesDistance,
					midPoint.x + rect.right * eyesDistance, midPoint.y + rect.bottom * eyesDistance);
			canvas.drawBitmap(bitmaps.get(i), null, dest, paint);
		}
	}

	/** Recycles every sticker image; the same resource added twice has two images. */
	void clear() {
		for (Bitmap bitmap : bitmaps) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		bitmaps.clear();
		rects.clear();
	}
}
