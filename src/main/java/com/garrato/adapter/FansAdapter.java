/*
 * Shows a UserListPresenter's users as rows with nickname, avatar, a gender icon and a follow
 * button whose image reflects the follow state. Rows are recycled through FansViewHolder. Each
 * bind attaches new listeners that capture the user and position shown, so a follow tap calls the
 * presenter's follow or unfollow and a row tap asks it to open that user.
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
import com.garrato.presenter.UserListPresenter;

public class FansAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    UserListPresenter presenter;
    private ImagePresenter imagePresenter;

    public FansAdapter(Context context, UserListPresenter presenter) {
        this.presenter = presenter;
        inflater = LayoutInflater.from(context);
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
    }

    @Override
    public int getCount() {
        // getCount and getView assume the presenter's user list is non-null.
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
        FansViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout parameters on the item's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.item_followed, null);
            holder = new FansViewHolder(this);
            holder.nickname = (TextView) convertView.findViewById(R.id.txt_followed_user_nickname);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.imgView_followed_avatar);
            holder.gender = (ImageView) convertView.findViewById(R.id.imgView_followed_gender);
            holder.followButton = (ImageView) convertView.findViewById(R.id.imgView_followed_add);
            convertView.setTag(holder);
        } else {
            holder = (FansViewHolder) convertView.getTag();
        }
        UserB user = presenter.getUser(position);
        holder.nickname.setText(user.getNickname());
        holder.followButton.setImageResource(user.isFollowed() ? R.drawable.button_user_list_added_selected : R.drawable.button_user_list_added_normal);
        // Sex 0 selects the female icon; every other value shows the male icon.
        holder.gender.setImageResource(user.getSex() == 0 ? R.drawable.gender_list_female : R.drawable.gender_list_male);
        imagePresenter.displayImageWithCacheable(user.getAvatar_url(), holder.avatar);
        // New listeners on each bind keep a recycled row from acting on the user it showed before.
        holder.followButton.setOnClickListener(new FansFollowClickListener(this, user, position));
        convertView.setOnClickListener(new FansUserClickListener(this, user));
        return convertView;
    }

    public void refresh() {
        // A null or empty list returns without notifying, so rows already drawn stay until the
        // list holds at least one user.
        if (presenter.getUsers() == null || presenter.getUsers().size() <= 0) return;
        notifyDataSetChanged();
    }

}
