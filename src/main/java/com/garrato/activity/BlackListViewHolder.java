/*
 * Row holder for the blacklist that caches the views BlackListAdapter fills on each bind;
 * genderView and sexView both receive the same gender icon.
 */
package com.garrato.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.widget.CircleImageView;

public class BlackListViewHolder {

    final BlackListAdapter adapter;
    CircleImageView avatarView; // 头像
    ImageView sexView; // 性别
    TextView nicknameView; // 昵称
    ImageView deleteButton; // 取消黑名单
    ImageView genderView;

    public BlackListViewHolder(BlackListAdapter adapter) {
	this.adapter = adapter;
    }
}
