package com.garrato.activity;

import android.os.Message;

/**
 * Background job that rebuilds the editor's frame list after any running load ends, and reports
 * progress to the activity's handler.
 */
class AdvEditorWorker implements Runnable {
	final AdvEditorActivity activity;

	AdvEditorWorker(final AdvEditorActivity editorActivity) {
		this.activity = editorActivity;
	}

	@Override
	public void run() {

		// Polls every 444 ms until the previous load clears isLoading.
		while (activity.isLoading) {
			try {
				Thread.sleep(444L);
			} catch (final InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		AdvEditorActivity.access$4400(this.activity, activity.frameGallery.getSelectedItemPosition());
		this.activity.editorPresenter.resetFrames();
		for (int i = 0; i < this.activity.visibleFrameIndex.size(); i++) {
			// isLoading turning true again during the loop means another load was requested, so
			// this one stops early.
			if (activity.isLoading) {
				break;
			}
			this.activity.editorPresenter.setFrame(
					this.activity.loadFrame(this.activity.visibleFrameIndex.get(i),
							this.activity.editorPresenter.getFrameSize().height,
							this.activity.editorPresenter.getFrameSize().width), i);
			final Message message = this.activity.handler.obtainMessage();
			message.what = 1;
			// Percent done, rounded down: frame 5 of 20 gives 25.
			message.arg1 = i * 100 / this.activity.visibleFrameIndex.size();
			this.activity.handler.sendMessage(message);
		}

		// An aborted run only clears the flag; message 2 is sent only when every frame was set.
		if (activity.isLoading) {
			activity.isLoading = false;
		} else {
			this.activity.handler.sendEmptyMessage(2);
		}
		this.activity.isSaving = false;
	}
}
