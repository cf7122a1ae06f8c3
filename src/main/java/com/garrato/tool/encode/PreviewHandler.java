/*
 * Main-thread side of the preview: applies messages posted by the preview's worker threads and
 * callbacks to the presenter's view and activity.
 */
package com.garrato.tool.encode;

import android.os.Handler;
import android.os.Message;

import com.app.widget.CircleImageView;
import com.garrato.activity.PreviewActivity;

/**
 * Runs on the handler's thread. Codes: 0 thumbnail, 1 show loading, 2 hide loading, 3 open publish,
 * 4 record progress, 5 video size, 6 and 7 show and hide the progress dialog.
 */
class PreviewHandler extends Handler {
	final PreviewPresenter presenter;
	int cachedMax = 0;

	PreviewHandler(PreviewPresenter previewPresenter) {
		this.presenter = previewPresenter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ThumbnailResult thumb = (ThumbnailResult) msg.obj;
			CircleImageView itemView = (CircleImageView) thumb.view;
			// Skips a thumbnail whose view is gone or whose bitmap was recycled after it was
			// posted.
			if (itemView == null || thumb.drawable.getBitmap().isRecycled()) {
				break;
			}
			itemView.setImageDrawable(thumb.drawable);
			break;
		case 1:
			if (presenter.view != null) {
				presenter.view.showLoading();
			}
			break;
		case 2:
			if (presenter.view != null) {
				presenter.view.hideLoading();
			}
			break;
		case 3:
			// Before the publish screen opens, the video info is pointed at the built file and
			// given status 2.
			presenter.videoInfo.path = presenter.getBuildPath();
			presenter.videoInfo.status = 2;
			presenter.view.openPublish(presenter.videoInfo);
			break;
		case 4:
			// The duration is fetched once and kept for this handler's life; a value of 0 is
			// fetched again on the next message.
			if (cachedMax == 0) {
				cachedMax = presenter.getDurationMs();
			}
			// arg1 is a percentage; e.g. 30 with a duration of 15000 gives 450000 / 100000 = 4,
			// the integer division dropping the fraction before the float conversion.
			float curPos = msg.arg1 * cachedMax / 100000;
			presenter.view.showRecordProgress(msg.arg1, curPos);
			break;
		case 5:
			PreviewActivity activity = presenter.getActivity();
			if (activity == null) {
				break;
			}
			activity.setVideoSize(msg.arg1, msg.arg2);
			break;
		case 6:
			if (presenter.view != null) {
				presenter.view.setProgressDialogVisible(true);
			}

			break;
		case 7:
			if (presenter.view != null) {
				presenter.view.setProgressDialogVisible(false);
			}
		}
	}
}
