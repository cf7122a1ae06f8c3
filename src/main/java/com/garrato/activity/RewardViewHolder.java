/*
 * Holds one reward row's views and the id of the user who gave that reward. The adapter's click
 * handler reads that id to choose which page to open.
 */
package com.garrato.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class RewardViewHolder {
  final RewardCollectionAdapter adapter;
  
  public RewardViewHolder(final RewardCollectionAdapter adapter) {
    this.adapter = adapter;
  }
  
  long userId;
  ImageView avatarView;
  TextView nicknameView;
  TextView timeView;
  TextView moneyView;
}
