package com.garrato.util;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One brush stroke: its path and the paint it is drawn with.
 */
public class PathPaint {
	public final Path path;
	public final Paint paint;

	public PathPaint(Path path, Paint paint) {
		this.path = path;
		this.paint = paint;
	}
}
