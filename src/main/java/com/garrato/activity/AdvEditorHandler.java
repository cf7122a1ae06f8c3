/*
 * Turns messages from the advanced editor's work into UI changes, switching on msg.what. Message 1
 * moves the progress bar, and message 0 shows the frame in arg1, refreshes the strip and hides the
 * progress display. Message 2 returns the edited config to the caller with RESULT_OK and finishes
 * the activity.
 */
package com.garrato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class AdvEditorHandler extends Handler {
    final AdvEditorActivity activity;

    AdvEditorHandler(AdvEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // What 1: arg1 sets the progress bar, skipped once copying is true.
            case 1:
                if (!activity.copying)
                    activity.progressBar.setProgress(msg.arg1);
                break;
            case 0:
                activity.showBottomFrame(msg.arg1);
                activity.frameAdapter.notifyDataSetChanged();
                activity.hideProgress();
                break;
            case 2:
                Intent data = new Intent();
                // Each true entry in flags lowers frameCount by one before the config is sent
                // back, so flags {true, false, true} with frameCount 3 leaves 1; the flags array
                // goes back as hiddenMarks.
                if (activity.editorPresenter.getConfig().flags != null)
                    for (int j = 0; j < activity.editorPresenter.getConfig().flags.length; j++) {
                        if (activity.editorPresenter.getConfig().flags[j])
                            activity.editorPresenter.getConfig().frameCount--;
                    }
                data.putExtra("hiddenMarks",
                        activity.editorPresenter.getConfig().flags);
                data.putExtra("param",
                        activity.editorPresenter.getConfig());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;
        }
    }
}
