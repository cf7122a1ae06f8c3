/*
 * Row holder for EnjoyPreviewAdapter that caches the preview image view, so getView can skip
 * findViewById on recycled rows.
 */
package com.garrato.activity;

import com.garrato.view.ScaleImageView;

public class EnjoyPreviewHolder {
    ScaleImageView previewImage;
    final EnjoyPreviewAdapter adapter;

    public EnjoyPreviewHolder(EnjoyPreviewAdapter adapter) {
        this.adapter = adapter;
    }
}
