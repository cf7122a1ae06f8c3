/*
 * Caches the child views of one FansAdapter row, found once at inflation, so later binds skip the
 * view lookups.
 */
package com.garrato.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.widget.CircleImageView;

class FansViewHolder {
    final FansAdapter adapter;
    TextView nickname;
    CircleImageView avatar;
    ImageView gender;
    ImageView followButton;

    FansViewHolder(FansAdapter adapter) {
        this.adapter = adapter;
    }
}
