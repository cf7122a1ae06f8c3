package com.garrato.tool.effect;

/**
 * What has already been drawn into one frame of the buffer, so a render pass skips effects a
 * frame already carries. 0 means none.
 */
public class FilterParams {
	public int faceType = 0;
	public int sceneId = 0;
	public int filterType = 0;

	public void reset() {
		faceType = 0;
		sceneId = 0;
		filterType = 0;
	}
}
