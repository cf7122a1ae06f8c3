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

		// Polls every 444 ms until the previous load clears copying.
		while (activity.copying) {
			try {
				Thread.sleep(444L);
			} catch (final InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		this.activity.saveFrameLayers(activity.frameGallery.getSelectedItemPosition());
		this.activity.editorPresenter.initOutputBuffer();
		for (int i = 0; i < this.activity.visibleFrames.size(); i++) {
			// copying turning true again during the loop means another load was requested, so
			// this one stops early.
			if (activity.copying) {
				break;
			}
			this.activity.editorPresenter.pushOutputFrame(
					this.activity.renderFrame(this.activity.visibleFrames.get(i),
							this.activity.editorPresenter.getConfig().height,
							this.activity.editorPresenter.getConfig().width), i);
			final Message message = this.activity.handler.obtainMessage();
			message.what = 1;
			// Percent done, rounded down: frame 5 of 20 gives 25.
			message.arg1 = i * 100 / this.activity.visibleFrames.size();
			this.activity.handler.sendMessage(message);
		}

		// An aborted run only clears the flag; message 2 is sent only when every frame was set.
		if (activity.copying) {
			activity.copying = false;
		} else {
			this.activity.handler.sendEmptyMessage(2);
		}
		this.activity.saving = false;
	}
}
