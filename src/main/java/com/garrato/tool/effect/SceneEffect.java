/*
 * Blends a scene video over target bitmaps using SCREEN mode. setScene copies the scene's asset
 * file to the cache directory and opens it in the SceneOverlay player or in KaKaMedia, sizing
 * sceneBitmap to the video. drawScene reads the next scene frame into sceneBitmap and draws it
 * stretched over the whole target. releaseBitmap closes both sources and frees the frame bitmap.
 */
package com.garrato.tool.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;

import com.app.util.AppUtils;
import com.app.util.VideoPaths;
import com.garrato.kaka.app.KaKaMedia;
import com.garrato.util.EffectConfig;

public class SceneEffect {

	private Context context = null;
	int sceneId = 0;
	private Bitmap sceneBitmap = null;
	private Rect destRect = null;
	private Canvas canvas = null;
	private Paint paint = null;
	private KaKaMedia media = null;
	private SceneOverlay overlayPlayer = null;
	/**
	 * Starts false and is only cleared inside this class, so scenes go through KaKaMedia unless
	 * other code sets it.
	 */
	boolean useOverlay = false;
	private TransitionListener listener;

	public SceneEffect(Context context) {
		this.context = context;
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
		media = new KaKaMedia();
		overlayPlayer = new SceneOverlay(0);
		listener = new SceneTransitionListener(this);
	}

	public void drawScene(Bitmap bitmap) {
		// Does nothing until setScene has chosen a nonzero scene and allocated sceneBitmap.
		if (sceneId > 0 && sceneBitmap != null) {
			if (useOverlay) {
				overlayPlayer.readFrame(sceneBitmap);
			} else {
				media.readBitmap(sceneBitmap, 0);
			}
			// The rectangle is fixed by the first target bitmap, and later targets are drawn with
			// that same rectangle.
			if (destRect == null)
				destRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			canvas = new Canvas(bitmap);
			canvas.drawBitmap(sceneBitmap, null, destRect, paint);
		}
	}

	public void releaseBitmap() {
		overlayPlayer.close();
		media.closeMedia();
		if (sceneBitmap != null && !sceneBitmap.isRecycled()) {
			sceneBitmap.recycle();
			sceneBitmap = null;
		}
	}

	public void setScene(int size) {
		this.sceneId = size;
		if (size != 0) {
			// size indexes EffectConfig.sceneFiles. An empty name or a failed asset copy still
			// sets sceneId, and the previously opened source stays in use.
			String fileName = EffectConfig.sceneFiles[size];
			if (!TextUtils.isEmpty(fileName)) {
				String path = VideoPaths.getCacheDir() + "/" + fileName;
				if (AppUtils.copyAssets(context, fileName, path, false)) {
					if (useOverlay) {
						overlayPlayer.close();
						// If the overlay player cannot open the file, useOverlay is cleared and
						// this scene and later ones fall back to KaKaMedia.
						if (!overlayPlayer.open(path, listener)) {
							useOverlay = false;
							media.closeMedia();
							media.openMedia(path, true);
						} 
					} else {
						useOverlay = false;
						media.closeMedia();
						media.openMedia(path, true);
					}
					// A videoToken above zero is taken as a successful open. The frame bitmap is
					// reallocated only when the video's width or height differs from the current
					// one.
					if (!useOverlay && media.videoToken > 0) {
						int width = media.getVideoWidth();
						int height = media.getVideoHeight();
						if (sceneBitmap != null)
							if (sceneBitmap.getWidth() != width
									|| sceneBitmap.getHeight() != height) {
								sceneBitmap.recycle();
								sceneBitmap = null;
							}
						if (sceneBitmap == null)

							sceneBitmap = Bitmap.createBitmap(width, height,
									Bitmap.Config.ARGB_8888);
					}
				}
			}
		}
	}

	public int getSceneId() {
		return sceneId;
	}
}
