/*
 * Holds one delete-picture cell's preview image, its check overlay and the bitmap shown in it;
 * bitmap starts null, and the adapter reads null as nothing cached.
 */
package com.garrato.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class DeletePictureViewHolder {
    final DeletePictureActivity activity;
    Bitmap bitmap;
    View checkLayout;
    ImageView preview;

    DeletePictureViewHolder(final DeletePictureActivity activity) {
        super();
        this.activity = activity;
        this.bitmap = null;
    }
}
