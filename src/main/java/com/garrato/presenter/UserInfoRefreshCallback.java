/*
 * Refreshes a chat partner's name and avatar from the server. Only the first returned user is
 * used, and the cache and the view change only when its nickname or avatar URL differs from the
 * cached ChatUserB.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.dao.ChatCache;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.UserB;

class UserInfoRefreshCallback extends ResultCallback<UserListP> {
    final ChatPresenter presenter;
    private final ChatUserB chatUser;

    UserInfoRefreshCallback(ChatPresenter presenter, ChatUserB user) {
        this.presenter = presenter;
        this.chatUser = user;
    }

    @Override
    public void onResult(UserListP result) {
        // A missing, failed or empty result is ignored without a toast.
        if (result != null && result.getError() == result.ErrorNone && result.getUsers() != null && result.getUsers().size() > 0) {
            UserB userInfo = result.getUsers().get(0);
            if (!(this.chatUser.nick_name.equals(userInfo.getNickname()) && this.chatUser.avatar_url.equals(userInfo.getAvatar_url()))) {
                ChatCache.getInstance().updateUserInfo(userInfo.getId(), userInfo.getNickname(), userInfo.getAvatar_url());
                this.presenter.view.showChatUser(userInfo.getNickname(), userInfo.getAvatar_url());
            }
        }
    }
}
