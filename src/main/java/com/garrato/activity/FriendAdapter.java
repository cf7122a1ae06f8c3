/*
 * Adapts the presenter's user list to list rows, reading every count, item and id from
 * activity.presenter on each call instead of keeping a copy, so the rows follow whatever list the
 * presenter holds at the time. Rows are recycled through a Holder stored in each view's tag, and
 * avatars are loaded through the activity's imagePresenter.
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
 * Rows of SelectFollowUserChatActivity, drawn with the add-friend row layout from the presenter's
 * users. The follow icon shows whether the user is followed.
 */
class FriendAdapter extends BaseAdapter {
    final SelectFollowUserChatActivity activity;
    private LayoutInflater inflater;

    FriendAdapter(SelectFollowUserChatActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return activity.presenter.getUsers().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.presenter.getUser(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the user's id, so ids follow users rather than positions.
        return activity.presenter.getUser(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // Holder from its tag, which avoids repeated findViewById calls.
        if (view == null) {
            holder = new Holder();
            // Inflating with a null parent leaves the layout parameters of the row's XML root
            // unapplied.
            view = inflater.inflate(R.layout.activity_add_friend_item, null);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.imgView_addfriend_avatar);
            holder.nicknameView = (TextView) view.findViewById(R.id.txt_addfriend_user_nickname);
            holder.genderView = (ImageView) view.findViewById(R.id.imgView_addfriend_gender);
            holder.followView = (ImageView) view.findViewById(R.id.imgView_addfriend_add);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        UserB user = activity.presenter.getUser(position);
        holder.nicknameView.setText(user.getNickname());
        // Every bind loads the avatar again without a cache, even on a recycled row.
        activity.imagePresenter.displayImageWithNoCache(user.getAvatar_url(), holder.avatarView);
        holder.followView.setImageResource(user.isFollowed() ? R.drawable.button_user_list_added_selected
                : R.drawable.button_user_list_added_normal);
        // Sex 0 shows the female icon; any other value shows the male icon.
        holder.genderView.setImageResource(user.getSex() == 0 ? R.drawable.gender_list_female
                : R.drawable.gender_list_male);
        return view;
    }

    /** Child views of one row, kept in the row's tag. */
    static class Holder {
        CircleImageView avatarView;
        TextView nicknameView;
        ImageView genderView;
        ImageView followView;
    }
}
