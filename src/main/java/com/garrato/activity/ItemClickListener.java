package com.garrato.activity;

import android.view.View;
import android.widget.AdapterView;

import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.bean.UserB;

/**
 * Opens the chat with the tapped user. The list's first row is the pull-to-refresh header, so
 * position 1 is user 0. Tapping your own entry opens no chat.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final SelectFollowUserChatActivity activity;

    ItemClickListener(SelectFollowUserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserB user = activity.presenter.getUser(position - 1);
        if (user != null && !activity.presenter.isCurrentUser(user.getId())) {
            activity.presenter.saveChatUser(new ChatUserB(user.getId(), user.getNickname(), user.getAvatar_url()));
            activity.goTo(PrivateMessageDetailActivity.class, null);
        }
    }
}
