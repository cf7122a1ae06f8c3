/*
 * Returns the presenter's checked marks and the frame count to the caller with result code 44,
 * then finishes the delete-picture screen.
 */
package com.garrato.activity;

import android.content.Intent;
import android.view.View;

class DeletePictureConfirmListener implements View.OnClickListener {
    final DeletePictureActivity activity;

    DeletePictureConfirmListener(final DeletePictureActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent();
        // Both extras are read from the presenter at click time, so they reflect the latest check
        // state.
        intent.putExtra("hiddenMarks", this.activity.presenter.getChecked());
        intent.putExtra("frameCount", this.activity.presenter.config.frameCount);
        this.activity.setResult(44, intent);
        this.activity.finish();
    }
}
