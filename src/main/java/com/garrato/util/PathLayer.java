package com.garrato.util;

import java.util.LinkedList;

/**
 * The brush strokes of one frame, in drawing order, with the strokes taken back by undo kept for
 * redo. A new stroke drops what could be redone.
 */
public class PathLayer {
	public final LinkedList<PathPaint> paths = new LinkedList<PathPaint>();
	private final LinkedList<PathPaint> undone = new LinkedList<PathPaint>();

	public boolean hasPaths() {
		return !paths.isEmpty();
	}

	void add(PathPaint pathPaint) {
		paths.add(pathPaint);
		undone.clear();
	}

	void undo() {
		if (!paths.isEmpty()) {
			undone.add(paths.removeLast());
		}
	}

	void redo() {
		if (!undone.isEmpty()) {
			paths.add(undone.removeLast());
		}
	}

	void clear() {
		paths.clear();
		undone.clear();
	}
}
