/*
 * Runnable that sends empty message 2 to the preview presenter's handler and, only when the
 * constructor flag is set, message 3 as well.
 */
package com.garrato.tool.encode;

class EncodeFinishTask implements Runnable {
	final PreviewPresenter presenter;
	private final boolean sendPreviewStart;

	EncodeFinishTask(PreviewPresenter previewPresenter, boolean flag) {
		this.presenter = previewPresenter;
		this.sendPreviewStart = flag;
	}

	@Override
	public void run() {
		// 暂停播放
		presenter.handler.sendEmptyMessage(2);
		// 显示视频项
		if (sendPreviewStart) {
			presenter.handler.sendEmptyMessage(3);
		}
	}
}
