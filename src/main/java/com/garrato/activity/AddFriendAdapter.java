/*
 * Binds the add-friend list to the user list held by the activity's presenter. Every count, item
 * and row read goes through presenter.getUsers() and getUser(position) rather than a local copy.
 * getView reuses recycled rows through an ItemViewHolder stored in the view tag, then rebinds the
 * nickname, avatar, follow icon and gender icon for the current user. Each bind installs new click
 * listeners that carry the current user and index, so a recycled row acts on the user it now
 * shows.
 */
package com.garrato.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.UserB;
import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;

/**
 * 添加朋友列表适配器
 *
 */
class AddFriendAdapter extends BaseAdapter {
    final AddFriendActivity activity;
    private LayoutInflater inflater;

    public AddFriendAdapter(AddFriendActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.activity.presenter.getUsers().size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.presenter.getUser(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the user's own id as the row id, not the position as the other adapters here do.
        return this.activity.presenter.getUser(position).getId();
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ItemViewHolder holder;
        // A null view means there is no recycled row, so the row is inflated and its views are
        // looked up once; later binds read them back from the tag.
        if (view == null) {
            holder = new ItemViewHolder(this);
            view = this.inflater.inflate(R.layout.activity_add_friend_item, null);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.imgView_addfriend_avatar);
            holder.titleView = (TextView) view.findViewById(R.id.txt_addfriend_user_nickname);
            holder.thumbView = (ImageView) view.findViewById(R.id.imgView_addfriend_gender);
            holder.iconView = (ImageView) view.findViewById(R.id.imgView_addfriend_add);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        UserB user = this.activity.presenter.getUser(index);
        holder.iconView.setOnClickListener(new FollowClickListener(this, user, index));
        holder.titleView.setText(user.getNickname());
        this.activity.imagePresenter.displayImageWithNoCache(user.getAvatar_url(), holder.avatarView);

        // Both branches set an icon, so a recycled row never keeps the previous user's follow
        // state.
        if (user.isFollowed()) {
            holder.iconView.setImageResource(R.drawable.button_user_list_added_selected);
        } else {
            holder.iconView.setImageResource(R.drawable.button_user_list_added_normal);
        }
        // Sex 0 shows the female icon, and any other value shows the male icon.
        if (user.getSex() == 0) {
            holder.thumbView.setImageResource(R.drawable.gender_list_female);
        } else {
            holder.thumbView.setImageResource(R.drawable.gender_list_male);
        }

        holder.avatarView.setOnClickListener(new AddFriendUserClickListener(this, user));

        return view;
    }
}
