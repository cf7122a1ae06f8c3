/*
 * Callbacks from EncodePresenter: the build result is not ready, publishing was handled, and build
 * progress.
 */
package com.garrato.tool.encode;

public interface EncodeListener {
	public void onEncodeNotReady();

	public void onPublish();

	public void onProgress(int progress);
}
