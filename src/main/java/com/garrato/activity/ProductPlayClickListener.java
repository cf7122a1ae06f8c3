/*
 * Click listener for a ProductPreviewAdapter item; it opens PlayVideoActivity through the
 * adapter's activity and passes along the video bound to that item.
 */
package com.garrato.activity;

import android.view.View;

import com.app.model.protocol.bean.VideoB;

class ProductPlayClickListener implements View.OnClickListener {
    final ProductPreviewAdapter adapter;
    private final VideoB video;
    ProductPlayClickListener(ProductPreviewAdapter adapter, VideoB video) {
        this.adapter = adapter;
        this.video = video;
    }
    @Override
    public void onClick(View view) {
        adapter.activity.goTo(PlayVideoActivity.class, video);
    }
}
