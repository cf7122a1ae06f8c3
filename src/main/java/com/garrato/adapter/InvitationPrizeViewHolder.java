/*
 * Holds a grid cell's image and text views so InvitationPrizeAdapter looks them up only once per
 * inflated cell.
 */
package com.garrato.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InvitationPrizeViewHolder {
    final InvitationPrizeAdapter adapter;
    TextView text;
    ImageView image;

    InvitationPrizeViewHolder(InvitationPrizeAdapter adapter) {
        this.adapter = adapter;
    }
}
