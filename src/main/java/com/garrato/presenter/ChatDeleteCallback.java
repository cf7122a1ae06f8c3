/*
 * Applies a confirmed server-side delete of one chat message to the local cache and to the
 * presenter's messages list, keeping the conversation's cached last message in step.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.dao.ChatCache;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.MChatB;
import com.app.util.LogUtil;

class ChatDeleteCallback extends ResultCallback<GeneralResultP> {
    private final int position;
    final ChatPresenter presenter;

    ChatDeleteCallback(ChatPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onResult(GeneralResultP result) {
        if (this.presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                // Only deleting the newest entry (the last index) changes the conversation
                // preview. For example, with 3 messages and position 2, message 1 becomes the
                // cached last message, while with a single message the whole chat user is dropped.
                if (this.position == this.presenter.messages.size() - 1) {
                    if (this.presenter.messages.size() > 1) {
                        MChatB msg = this.presenter.getMessage(this.position - 1);
                        ChatCache.getInstance().updateLastMessage(msg.user_id, msg.created_at, msg.content);
                    } else {
                        ChatCache.getInstance().deleteChatUser(this.presenter.getMessage(this.position).user_id);
                    }
                }
                if (ChatCache.getInstance().deleteChatMessage(this.presenter.getMessage(this.position).cid)) {
                    LogUtil.info("删除某条聊天信息成功。...");
                }
                // The entry leaves the list only after every cache call above has read it through
                // getMessage(position).
                this.presenter.messages.remove(this.position);
                this.presenter.view.refreshMessagesNoScroll(this.presenter.messages.isEmpty());
                return;
            }
            this.presenter.view.showToast(result.getError_reason());
        }
    }
}
