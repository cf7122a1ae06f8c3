/*
 * Applies a successful server-side chat deletion locally: it removes the user from the cache and
 * from the presenter's list, lowers the cached unread count, and refreshes the empty view. A
 * failure only shows the server's reason.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.dao.ChatCache;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.GeneralResultP;

import de.greenrobot.event.EventBus;

class DeleteChatCallback extends ResultCallback<GeneralResultP> {
    final ChatListPresenter owner;
    private final ChatUserB chatUserB;

    DeleteChatCallback(ChatListPresenter presenter, ChatUserB chatUserB) {
        owner = presenter;
        this.chatUserB = chatUserB;
    }

    @Override
    public void onResult(GeneralResultP listP) {
        if (owner.checkCallbackData(listP, true)) {
            if (listP.getError() == listP.ErrorNone) {
                ChatCache.getInstance().deleteChatUser(chatUserB.user_id);
                // Only users with unread messages change the unread total; posting 2 to the
                // default EventBus reaches subscribers of Integer events.
                if (chatUserB.count>0) {
                    ChatCache.getInstance().subtractUnread(chatUserB.count);
                    EventBus.getDefault().post(2);

                }
                owner.chatUsers.remove(chatUserB);
                owner.view.setEmptyVisible(owner.chatUsers.isEmpty());
            } else {
                owner.view.showToast(listP.getError_reason());
            }
        }
    }
}
