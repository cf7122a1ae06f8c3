/*
 * Opens SelectImageActivity for the tapped folder, passing its path under "dir" with request code
 * 9, so the result returns to the folder activity's onActivityResult; the row position indexes
 * folders directly.
 */
package com.garrato.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImageFolderItemClickListener implements AdapterView.OnItemClickListener {
    final ImageFolderActivity activity;

    ImageFolderItemClickListener(final ImageFolderActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Intent intent = new Intent(this.activity, SelectImageActivity.class);
        intent.putExtra("dir", this.activity.folders.get(position).getPath());
        this.activity.startActivityForResult(intent, 9);
    }
}
