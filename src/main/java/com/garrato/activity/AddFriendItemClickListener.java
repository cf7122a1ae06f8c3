/*
 * Handles taps in the add-friend list by looking the user up through the activity's presenter,
 * storing that user as the chat partner and opening the private message screen.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.bean.UserB;

class AddFriendItemClickListener implements OnItemClickListener {

    final AddFriendActivity activity;

    AddFriendItemClickListener(AddFriendActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// The position is reduced by one before the lookup, so list row 1 reads user 0, and a tap on
	// row 0 asks for index -1.
	UserB user = activity.presenter.getUser(position - 1);
	// Tapping your own entry opens no chat.
	if (!activity.presenter.isCurrentUser(user.getId())) {
	    ChatUserB chatUserB = new ChatUserB(user.getId(), user.getNickname(), user.getAvatar_url());
	    activity.presenter.saveChatUser(chatUserB);
	    activity.goTo(PrivateMessageDetailActivity.class, null);
	}
    }
}
