/*
 * Draws sticker images onto a bitmap around one detected face. setEffect picks the sticker set and
 * clears the previous one. detectFaces copies each frame to RGB_565 for Android's FaceDetector.
 * When a face is found with confidence above 0.3, it draws the stickers on the original bitmap,
 * placed by the eye midpoint and eye distance. The detector is sized by the first bitmap it sees
 * and then reused.
 */
package com.garrato.tool.effect;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.garrato.util.BrushResources;

public class FaceDetectorEffect {

	/**
	 * Only one face is searched for, so faces[0] is the only result slot.
	 */
	private final int maxFaces = 1;
	private FaceDetector detector = null;
	private Bitmap bitmap = null;
	private Canvas canvas = null;
	private StickerRenderer stickers = null;
	private Context context = null;
	private int effectType = 0;
	private float eyesDistance = 0;
	private PointF midPoint = null;
	private FaceDetector.Face[] faces = null;

	public FaceDetectorEffect(Context context) {
		this.context = context;
		canvas = new Canvas();
		midPoint = new PointF();
	}

	/**
	 * Does nothing when the type is unchanged. Otherwise it frees the current stickers and, for a
	 * nonzero type, loads that type's set. Types outside 1 to 8 end up with no stickers.
	 */
	public void setEffect(int size) {
		if (this.effectType != size) {
			this.effectType = size;
			release();
			if (size != 0) {
				if (stickers == null)
					stickers = new StickerRenderer();
				// 返回资源图片的信息
				Resources res = context.getResources();
				// sticker rectangles are relative to the eye midpoint, in units of the eye distance
				switch (size) {
				case 1:
					stickers.addSticker(res, BrushResources.lowerCenterSticker, new StickerRect(-1.0f,
							0.55f, 1.0f, 1.65f));
					break;
				case 2:
					stickers.addSticker(res, BrushResources.upperRightSticker, new StickerRect(0.5f,
							-1.5f, 1.5f, -0.5f));
					stickers.addSticker(res, BrushResources.lowerWideSticker, new StickerRect(-1.2f,
							0.2f, 1.2f, 1.2f));
					break;
				case 3:
					stickers.addSticker(res, BrushResources.eyeLineSticker, new StickerRect(-0.9f,
							-0.4f, 0.9f, 0.4f));
					break;
				case 4:
					stickers.addSticker(res, BrushResources.altEyeLineSticker, new StickerRect(-0.9f,
							-0.4f, 0.9f, 0.4f));
					break;
				case 5:
					stickers.addSticker(res, BrushResources.topSticker, new StickerRect(-1.0f,
							-1.8f, 1.0f, -0.8f));
					// The same cheek image is added twice, once left of the eye midpoint and once
					// right of it.
					stickers.addSticker(res, BrushResources.cheekSticker, new StickerRect(-1.2f,
							0.3f, 0.2f, 1.3f));
					stickers.addSticker(res, BrushResources.cheekSticker, new StickerRect(0.2f,
							0.3f, 1.2f, 1.3f));
					break;
				case 6:
					stickers.addSticker(res, BrushResources.wideTopSticker, new StickerRect(-1.1f,
							-1.8f, 1.1f, -0.8f));
					break;
				case 7:
					stickers.addSticker(res, BrushResources.leftSideSticker, new StickerRect(-1.0f,
							0.0f, -0.3f, 1.5f));
					stickers.addSticker(res, BrushResources.rightSideSticker, new StickerRect(0.3f,
							0.0f, 1.0f, 1.5f));
					break;
				case 8:
					stickers.addSticker(res, BrushResources.smallUpperRightSticker, new StickerRect(0.25f,
							-1.5f, 1.0f, -0.5f));
					stickers.addSticker(res, BrushResources.lowerCheekSticker, new StickerRect(-1.2f,
							0.5f, 0.2f, 1.5f));
					// As in case 5, one image is placed on both sides of the midpoint.
					stickers.addSticker(res, BrushResources.lowerCheekSticker, new StickerRect(0.2f,
							0.5f, 1.2f, 1.5f));
					break;
				default:
					break;
				}
			}
		}
	}

	public void detectFaces(Bitmap src) {
		// 位图转换，Android中还有另外一种图片类型是Drawable，见BitmapDrawable，由Bitmap类型转换得来，Drawable文件放在资源文件夹drawable中
		bitmap = src.copy(Bitmap.Config.RGB_565, true);
		if (detector == null) {
			// A FaceDetector is bound to the width and height it was built with, so later bitmaps
			// must have the first bitmap's size.
			detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(),
					maxFaces);
			faces = new FaceDetector.Face[maxFaces];
		}
		// Cleared first so a frame with no face does not reuse the previous frame's result.
		faces[0] = null;
		// android提供的人脸识别类FaceDetector，通过人眼检测的方式来确定人脸位置。
		// 该类只能对 RGB565格式的图像进行操作
		// 人脸检测，识别到的脸置于 faces
		detector.findFaces(bitmap, faces);
		//face.confidence具体人脸测试结果的置信度
		if (faces[0] != null && faces[0].confidence() > 0.3f) {
			// The PointF is reused across frames, so it is zeroed before getMidPoint fills it.
			midPoint.x = 0;
			midPoint.y = 0;
			faces[0].getMidPoint(midPoint);
			eyesDistance = faces[0].eyesDistance();
			canvas.setBitmap(src);
			// 画贴图
			stickers.draw(canvas, midPoint, eyesDistance);
		}
		bitmap.recycle();
		bitmap = null;
	}

	/**
	 * Frees the detection copy if one is still held and empties the sticker set. effectType and
	 * the detector are kept, so a later setEffect with the same type returns early and does not
	 * reload the stickers.
	 */
	public void release() {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
		if (stickers != null)
			stickers.clear();
	}

	public int getEffectType() {
		return effectType;

	}
}
