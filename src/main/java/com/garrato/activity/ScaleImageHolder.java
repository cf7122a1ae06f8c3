package com.garrato.activity;

import com.garrato.view.ScaleImageView;

/**
 * View holder for a ProductPreviewAdapter row; imageView is filled in after construction.
 */
public class ScaleImageHolder {
    ScaleImageView imageView;
    final ProductPreviewAdapter adapter;

    public ScaleImageHolder(ProductPreviewAdapter adapter) {
        this.adapter = adapter;
    }
}
