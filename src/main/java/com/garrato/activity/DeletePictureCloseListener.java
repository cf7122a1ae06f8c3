/*
 * Closes the delete-picture screen; unlike the confirm listener, it sets no result before
 * finishing.
 */
package com.garrato.activity;

import android.view.View;

class DeletePictureCloseListener implements View.OnClickListener {
    final DeletePictureActivity activity;

    DeletePictureCloseListener(final DeletePictureActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.finish();
    }
}
