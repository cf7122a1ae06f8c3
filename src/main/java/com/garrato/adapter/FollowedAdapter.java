/*
 * Lists the users held by a VideoLikeUsersPresenter, one item_followed row each, and reads the
 * count and the items straight from the presenter. Each row caches its views in a FollowedHolder
 * tag. Every bind sets the nickname, follow icon, gender icon and avatar, then attaches fresh
 * listeners: a FollowedToggleListener on the follow icon and a FollowedItemClickListener on the
 * whole row. Clicks go back to the presenter, which owns the data.
 */
package com.garrato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.UserB;
import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.VideoLikeUsersPresenter;

public class FollowedAdapter extends BaseAdapter {
	VideoLikeUsersPresenter presenter;
	private LayoutInflater inflater;
	private ImagePresenter imagePresenter;

	public FollowedAdapter(Context context, VideoLikeUsersPresenter presenter) {
		this.presenter = presenter;
		this.inflater = LayoutInflater.from(context);
		// Avatars load through an ImagePresenter built with avatar_default.
		imagePresenter = new ImagePresenter(R.drawable.avatar_default);
	}

	@Override
	public int getCount() {
		return presenter.getUsers().size();
	}

	@Override
	public Object getItem(int position) {
		return presenter.getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowedHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_followed, null);
			holder = new FollowedHolder(this);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.txt_followed_user_nickname);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.imgView_followed_avatar);
			holder.genderView = (ImageView) convertView.findViewById(R.id.imgView_followed_gender);
			holder.followView = (ImageView) convertView.findViewById(R.id.imgView_followed_add);
			convertView.setTag(holder);
		} else {
			holder = (FollowedHolder) convertView.getTag();
		}
		UserB user = presenter.getUser(position);
		holder.nicknameView.setText(user.getNickname());
		// The follow icon mirrors isFollowed: added_selected when the user is followed,
		// added_normal otherwise.
		holder.followView
				.setImageResource(user.isFollowed() ? R.drawable.button_user_list_added_selected : R.drawable.button_user_list_added_normal);
		// sex 0 shows the female icon; any other value shows the male icon.
		holder.genderView.setImageResource(user.getSex() == 0 ? R.drawable.gender_list_female : R.drawable.gender_list_male);
		imagePresenter.displayImageWithCacheable(user.getAvatar_url(), holder.avatarView);
		// Listeners are rebuilt on each bind, so a recycled row acts on the user and position it
		// shows now.
		holder.followView.setOnClickListener(new FollowedToggleListener(this, user, position));
		convertView.setOnClickListener(new FollowedItemClickListener(this, user));
		return convertView;
	}

	/**
	 * Notifies only when the presenter's list is non-null and holds at least one user; with a null
	 * or empty list it does nothing.
	 */
	public void refresh() {
		if ((this.presenter.getUsers() != null) && (this.presenter.getUsers().size() > 0)) {
			notifyDataSetChanged();
		}
	}

}
