/*
 * Opens the private-message detail screen for the tapped row after telling the presenter which
 * chat user to open.
 */
package com.garrato.dynamic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.app.model.dao.bean.ChatUserB;
import com.garrato.activity.PrivateMessageDetailActivity;

/**
 * 消息列表点击Item事件
 */
class ChatUserItemClickListener implements OnItemClickListener {
  final PrivateMessageFragment owner;

  ChatUserItemClickListener(PrivateMessageFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions are shifted down by one, so row 1 reads chat user 0, and row 0 is not treated as a
    // chat entry.
    ChatUserB chatUserB = owner.messagePresenter.getChatUser(position - 1);
    owner.messagePresenter.openChat(chatUserB);
    owner.goTo(PrivateMessageDetailActivity.class, null);
  }
}
