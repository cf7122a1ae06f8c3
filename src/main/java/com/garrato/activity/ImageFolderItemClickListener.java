package com.garrato.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrato.beans.FileBean;

class ImageFolderItemClickListener implements AdapterView.OnItemClickListener {
    final ImageFolderActivity activity;

    ImageFolderItemClickListener(final ImageFolderActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Opens SelectImageActivity with the tapped folder's path and request code 9. The position
     * indexes folders directly.
     */
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        final Intent intent = new Intent(this.activity, SelectImageActivity.class);
        intent.putExtra("dir", ((FileBean) this.activity.folders.get(n)).getPath());
        this.activity.startActivityForResult(intent, 9);
    }
}
