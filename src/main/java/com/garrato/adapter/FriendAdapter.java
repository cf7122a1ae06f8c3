/*
 * Lists users from a RecommendedUsersPresenter in activity_add_friend_item rows and reads the
 * count and the items from the presenter. A FriendHolder tag caches each row's views. Each bind
 * attaches a FriendToggleListener to the follow icon and a ProfileClickListener to the avatar,
 * then fills in the nickname, avatar, follow state and gender.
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
import com.garrato.presenter.RecommendedUsersPresenter;

public class FriendAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	RecommendedUsersPresenter presenter;
	private ImagePresenter imagePresenter;

	public FriendAdapter(Context context, RecommendedUsersPresenter presenter) {
		inflater = LayoutInflater.from(context);
		this.presenter = presenter;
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
		// Unlike the other adapters here, the row id is the user's id rather than the position.
		return presenter.getUser(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendHolder holder;
		if (convertView == null) {
			holder = new FriendHolder(this);
			convertView = inflater.inflate(R.layout.activity_add_friend_item, null);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.imgView_addfriend_avatar);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.txt_addfriend_user_nickname);
			holder.genderView = (ImageView) convertView.findViewById(R.id.imgView_addfriend_gender);
			holder.followView = (ImageView) convertView.findViewById(R.id.imgView_addfriend_add);
			convertView.setTag(holder);
		} else {
			holder = (FriendHolder) convertView.getTag();
		}
		UserB user = presenter.getUser(position);
		// Replaced on every bind, so a recycled row toggles the user at its current position.
		holder.followView.setOnClickListener(new FriendToggleListener(this, user, position));
		holder.nicknameView.setText(user.getNickname());
		// Avatars in this list load through displayImageWithNoCache rather than the cacheable
		// call.
		imagePresenter.displayImageWithNoCache(user.getAvatar_url(), holder.avatarView);
		holder.followView
				.setImageResource(user.isFollowed() ? R.drawable.button_user_list_added_selected : R.drawable.button_user_list_added_normal);
		// sex 0 shows the female icon; any other value shows the male icon.
		holder.genderView.setImageResource(user.getSex() == 0 ? R.drawable.gender_list_female : R.drawable.gender_list_male);
		holder.avatarView.setOnClickListener(new ProfileClickListener(this, user));
		return convertView;
	}

}
