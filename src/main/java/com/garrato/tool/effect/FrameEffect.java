/*
 * Holds decoded frame-overlay bitmaps chosen by frame type. setFrameType recycles and empties the
 * previous list, then decodes the resources for type 35. Any other type leaves the list empty.
 */
package com.garrato.tool.effect;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.garrato.util.BrushResources;

import java.util.ArrayList;
import java.util.List;

public class FrameEffect {

	private Context context = null;
	private List<Bitmap> frames = null;
	private Canvas canvas = null;
	private Rect rect = null;
	private int frameCount = 0;
	private int frameType = 0;

	public FrameEffect(Context context) {
		this.context = context;
	}

	/**
	 * 添加边框模板
	 * 
	 * @param ids
	 * @param count
	 */
	private void addFrames(int[] ids, final int count) {
		// Each resource is decoded once, and the same Bitmap is added count times, so the list can
		// hold repeated references.
		Resources res = context.getResources();
		for (int k = 0; k < ids.length; k++) {
			Bitmap bitmap = BitmapFactory.decodeResource(res, ids[k]);
			for (int i = 0; i < count; i++) {
				frames.add(bitmap);
			}
		}
	}

	/**
	 * 更换边框模板
	 * 
	 * @param size
	 */
	public void setFrameType(int size) {
		frameType = size;
		clearFrames();
		// The list is created on the first setFrameType; before that, clearFrames sees null and
		// does nothing.
		if (frames == null)
			frames = new ArrayList<Bitmap>();
		switch (size) {
		case 35:
			addFrames(BrushResources.frameResources, 1);
			break;
		}
	}

	public void clearFrames() {
		if (frames != null && frames.size() > 0) {
			for (int i = 0; i < frames.size(); i++) {
				// Skips entries already recycled through an earlier reference to the same bitmap.
				Bitmap bitmap = frames.get(i);
				if (!bitmap.isRecycled())
					bitmap.recycle();
			}
			frames.clear();
		}
	}
}
