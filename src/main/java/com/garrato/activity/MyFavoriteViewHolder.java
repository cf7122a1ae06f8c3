/*
 * Caches one favorite cell's cover, avatar, like icon and count views, found once when
 * MyFavoriteAdapter inflates the cell.
 */
package com.garrato.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.widget.CircleImageView;
import com.garrato.view.ScaleImageView;

public class MyFavoriteViewHolder {
	final MyFavoriteAdapter adapter;
	
	ScaleImageView cover;
	CircleImageView avatar;
	ImageView likeIcon;
	TextView likeNumber;
	
	public MyFavoriteViewHolder(MyFavoriteAdapter adapter) {
		this.adapter = adapter;
	}
}
