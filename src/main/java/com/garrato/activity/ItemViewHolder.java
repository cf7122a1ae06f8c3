/*
 * View holder for an AddFriendAdapter row, keeping its title, avatar, thumbnail and icon views so
 * a recycled row reuses them.
 */
package com.garrato.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.widget.CircleImageView;

public class ItemViewHolder {
    TextView titleView;
    CircleImageView avatarView;
    ImageView thumbView;
    ImageView iconView;
    final AddFriendAdapter adapter;

    public ItemViewHolder(AddFriendAdapter adapter) {
        this.adapter = adapter;
    }
}
