package com.app.download;

/**
 * 下载回调. DownloadManager calls these on the main thread.
 */
public interface DownloadCallback {

	void onStart(DownloadTask task);

	/**
	 * Repeated while bytes arrive, at most about twice a second, and once more when the file is
	 * complete (status DownloadTask.STATUS_SUCCESS). Only called once the total size is known.
	 */
	void onProgress(DownloadTask task);

	void onPause(DownloadTask task);

	void onStop(DownloadTask task);

	void onComplete(DownloadTask task);

	void onFailure(DownloadTask task);

	void onResume(DownloadTask task);
}
