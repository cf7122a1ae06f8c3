/*
 * Handles the scan-finished message: dismisses any progress dialog, then acts on the folder list.
 * When folders is null or empty, a toast says no pictures were found; otherwise an
 * ImageFolderAdapter is installed over folders. The message contents are not read, so any message
 * has this effect.
 */
package com.garrato.activity;

import android.os.Handler;
import android.os.Message;

import com.garrato.kaka.app.R;

class ImageFolderHandler extends Handler {
    final ImageFolderActivity activity;

    ImageFolderHandler(final ImageFolderActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        if (this.activity.folders == null || this.activity.folders.size() == 0) {
            this.activity.showToast(R.string.sdcard_no_picture);
            return;
        }
        this.activity.listView.setAdapter(new ImageFolderAdapter(this, this.activity, this.activity.folders, R.layout.activity_image_folder_list_item));
    }
}
