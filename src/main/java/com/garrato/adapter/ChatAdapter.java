/*
 * Binds a ChatPresenter's messages to rows of two layouts: one for messages the current user sent
 * and one for received ones. Each row shows the sender's avatar, the message text and a relative
 * time. Long-pressing a message text stores that row's position in selectedPosition and opens a
 * shared popup with a delete entry. ChatDeleteClickListener then reads that position and asks the
 * presenter to delete the message. The popup, its delete view and selectedPosition are package
 * fields shared with these listeners, so a long press must come before any delete tap.
 */
package com.garrato.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.MChatB;
import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.ChatPresenter;
import com.garrato.util.AppUtils;

public class ChatAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    ChatPresenter dataSource;
    /**
     * Avatar shown for received messages; messages from the current user use the presenter's own
     * avatar URL instead. setAvatarUrl replaces it without redrawing.
     */
    private String avatarUrl;
    /**
     * Created on the first long press and reused for every later one.
     */
    PopupWindow popupWindow;
    private TextView deleteView;
    /**
     * Row position captured by the most recent long press; ChatDeleteClickListener reads it when
     * delete is tapped.
     */
    int selectedPosition;
    private ImagePresenter imagePresenter;

    public ChatAdapter(Context context, ChatPresenter dataSource, String avatarUrl) {
        this.inflater = LayoutInflater.from(context);
        this.dataSource = dataSource;
        this.avatarUrl = avatarUrl;
        imagePresenter = new ImagePresenter(-1);
    }

    /**
     * Skips the notify while the presenter has no message list, because getCount dereferences that
     * list directly.
     */
    public void refresh() {
        if (dataSource.getMessages() != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataSource.getMessages().size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getMessages().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so the list recycles a row only into
        // a layout of the same kind.
        return 2;
    }

    // 0: message sent by the current user, 1: received message
    @Override
    public int getItemViewType(int position) {
        MChatB message = dataSource.getMessages().get(position);
        return dataSource.isSelf(message.sender_id) ?  0:1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        final int itemType = getItemViewType(position);
        // A recycled view comes from a row of the same view type, so the holder in its tag fits
        // the layout that would be chosen here.
        if (convertView == null) {
            holder = new ItemHolder(this);

            switch (itemType) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_private_message_chat_send, parent, false);
                    // In both layouts the view found by R.id.date is stored as nicknameView and
                    // later shows the relative time, while timeView shows the message content.
                    holder.nicknameView = (TextView) convertView.findViewById(R.id.date);
                    holder.timeView = (TextView) convertView.findViewById(R.id.tv_message_from);
                    holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_message_from_head_image);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_private_message_chat_receive, parent, false);
                    holder.nicknameView = (TextView) convertView.findViewById(R.id.date);
                    holder.timeView = (TextView) convertView.findViewById(R.id.tv_message_to);
                    holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_message_to_head_image);
                    break;
            }

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        MChatB messageB = dataSource.getMessages().get(position);
        holder.timeView.setText(messageB.content);
        // Own messages use the presenter's avatar URL, others the URL given to this adapter.
        if (dataSource.isSelf(messageB.sender_id)) {
            imagePresenter.displayImageWithCacheable(dataSource.getAvatarUrl(), holder.avatarView);
        } else {
            imagePresenter.displayImageWithCacheable(avatarUrl, holder.avatarView);
        }
        // The sender id rides on the avatar view's tag, so the shared avatarClickListener gets it
        // together with the clicked view.
        holder.avatarView.setTag(messageB.sender_id);
        holder.avatarView.setOnClickListener(avatarClickListener);
        // ChatLongClickListener reads this position tag; it is rewritten on every bind so a
        // recycled row reports its current position.
        holder.timeView.setTag(position);
        holder.timeView.setOnLongClickListener(longClickListener);
        holder.nicknameView.setText(AppUtils.formatTimeAgo((long) messageB.created_at));

        return convertView;
    }

    private View.OnLongClickListener longClickListener = new ChatLongClickListener(this);

    void showLongClickMenu(View v) {
        // Builds the popup and wires its delete view only once; later calls reuse both.
        if (popupWindow == null) {
            View view = inflater.inflate(R.layout.layout_long_click_dialog, null);
            deleteView = (TextView) view.findViewById(R.id.tv_delete);
            deleteView.setOnClickListener(deleteClickListener);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopAnimStyle);
            popupWindow.setOutsideTouchable(true);
            // An outside-touchable popup is given a background drawable so that a touch outside it
            // dismisses it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Dismissing first lets a new long press re-show the popup at the new anchor.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Fallback size while the popup content has not been measured yet
        int height = deleteView.getHeight() == 0 ? 145 : deleteView.getHeight();
        int width = deleteView.getWidth() == 0 ? 212 : deleteView.getWidth();
        // showAsDropDown anchors at the view's bottom-left corner. The x offset centres the popup
        // over v, and the y offset lifts it above v. For a 600x100 view and the 212x145 fallback:
        // x = (600-212)/2 = 194 and y = -100-145 = -245.
        popupWindow.showAsDropDown(v, (v.getWidth() - width) / 2, -v.getHeight() - height);
    }

    private View.OnClickListener deleteClickListener=new ChatDeleteClickListener(this);

    private View.OnClickListener avatarClickListener=new ItemIdClickListener(this);

    /**
     * Only the field changes; call refresh to redraw rows already on screen.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
