/*
 * Closes the image folder list when clicked and returns to the previous screen without setting a
 * result.
 */
package com.garrato.activity;

import android.view.View;

class ImageFolderCloseListener implements View.OnClickListener {
    final ImageFolderActivity activity;

    ImageFolderCloseListener(final ImageFolderActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.finish();
    }
}
