/*
 * Shows the ChatListPresenter's conversations, one row per chat partner, with avatar, nickname,
 * last message, the relative time of that message and an unread badge. Rows are recycled through
 * PrivateMessageViewHolder, and refresh redraws only once the presenter has a list.
 */
package com.garrato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.dao.bean.ChatUserB;
import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;
import com.garrato.util.AppUtils;

public class PrivateMessageAdapter extends BaseAdapter {

    private Context context;
    private com.garrato.model.ChatListPresenter dataSource;
    private ImagePresenter imagePresenter;

    public PrivateMessageAdapter(Context context, com.garrato.model.ChatListPresenter dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        imagePresenter = new ImagePresenter(-1);
    }

    public void refresh() {
        if (dataSource.getChatUsers() != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // getCount assumes a non-null list; refresh guards only the notify.
        return dataSource.getChatUsers().size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getChatUsers().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the partner's user_id, so an id names a conversation rather than a position.
        return dataSource.getChatUser(position).user_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivateMessageViewHolder holder;
        if (convertView == null) {
            holder = new PrivateMessageViewHolder(this);
            // Inflating against parent without attaching lets the item's root layout parameters
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_private_message_item, parent, false);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.head_image);
            holder.nickname = (TextView) convertView.findViewById(R.id.user_nickname);
            holder.content = (TextView) convertView.findViewById(R.id.message_content);
            holder.time = (TextView) convertView.findViewById(R.id.message_time);
            holder.count = (TextView) convertView.findViewById(R.id.message_count);
            convertView.setTag(holder);
        } else {
            holder = (PrivateMessageViewHolder) convertView.getTag();
        }
        ChatUserB chatUser = dataSource.getChatUsers().get(position);
        imagePresenter.displayImageWithCacheable(chatUser.avatar_url,holder.avatar);
        holder.nickname.setText(chatUser.nick_name);
        holder.content.setText(chatUser.last_content);
        holder.time.setText(AppUtils.formatTimeAgo((long) chatUser.last_time));
        // A count of 0 hides the badge. The else branch sets it visible again because a recycled
        // row may have hidden it.
        if (chatUser.count == 0) {
            holder.count.setVisibility(View.GONE);
        } else {
            holder.count.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text: 150 shows 99+, while 7 shows 7.
            if (chatUser.count > 99) {
                holder.count.setText("99+");
            } else {
                holder.count.setText(chatUser.count + "");
            }
        }
        return convertView;
    }

}
