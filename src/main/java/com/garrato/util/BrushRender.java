package com.garrato.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

/**
 * Records brush strokes from touches into the current PathLayer and draws them. Mode 0 is off
 * (touches are not taken), 1 is the brush and -1 the rubber; both record strokes with a copy of
 * the paint set at the stroke's start, so the rubber's look comes from the paint its owner sets.
 * With no layer set, the first stroke starts a new one, so a layer saved for another frame is
 * never drawn into.
 */
public class BrushRender {

	private PathLayer pathLayer = null;
	private Paint paint = null;
	private int mode = 0;
	private Path currentPath = null;
	private float lastX;
	private float lastY;

	public PathLayer getPathLayer() {
		return pathLayer;
	}

	/** null clears the strokes shown; the previous layer itself is left as it is. */
	public void setPathLayer(PathLayer pathLayer) {
		this.pathLayer = pathLayer;
		currentPath = null;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** The paint new strokes are drawn with. */
	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	/**
	 * Returns true when the touch was taken as part of a stroke: only while the mode is not 0 and
	 * a paint is set.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == 0 || paint == null) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (pathLayer == null) {
				pathLayer = new PathLayer();
			}
			currentPath = new Path();
			currentPath.moveTo(x, y);
			pathLayer.add(new PathPaint(currentPath, new Paint(paint)));
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentPath != null) {
				// A curve through the midpoints smooths the stroke.
				currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (currentPath != null) {
				currentPath.lineTo(x, y);
				currentPath = null;
			}
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/**
	 * Draws the strokes in order. A rubber paint acts on whatever the canvas already holds, so
	 * draw onto a layer of its own to erase strokes only.
	 */
	public void draw(Canvas canvas) {
		if (pathLayer != null) {
			for (PathPaint pathPaint : pathLayer.paths) {
				canvas.drawPath(pathPaint.path, pathPaint.paint);
			}
		}
	}

	public void undo() {
		if (pathLayer != null) {
			pathLayer.undo();
		}
		currentPath = null;
	}

	public void redo() {
		if (pathLayer != null) {
			pathLayer.redo();
		}
	}

	/** Removes every stroke of the current layer, also from where that layer is saved. */
	public void reset() {
		if (pathLayer != null) {
			pathLayer.clear();
		}
		currentPath = null;
	}
}
