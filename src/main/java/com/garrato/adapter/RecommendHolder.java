/*
 * Caches the like count, like icon, avatar and cover views of one recommend card; RecommendAdapter
 * keeps it in the row's tag.
 */
package com.garrato.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.widget.CircleImageView;
import com.garrato.view.ScaleImageView;

class RecommendHolder {
    final RecommendAdapter adapter;

    RecommendHolder(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    TextView likeCountView;
    ImageView likeIconView;
    CircleImageView avatarView;
    ScaleImageView coverView;

}
