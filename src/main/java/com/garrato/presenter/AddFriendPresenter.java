/*
 * Manages the add-friend screen: it loads recommended users, searches users by keyword and pages
 * through either list, and it follows or unfollows users by list position. Every list request
 * passes the same userList object and the same shared callback to UserApi, so userList holds both
 * the paging cursor and the search key. When there is nothing more to load, notifyEmpty sends
 * message 1 to the Handler supplied by the caller. saveChatUser puts the chosen user under the
 * "chatUserB" temp key, and ChatPresenter's constructor reads that key back.
 */
package com.garrato.presenter;

import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.UserB;
import com.app.ui.ViewCallback;
import com.garrato.callback.AddFriendView;
import com.garrato.kaka.app.R;

import java.util.ArrayList;
import java.util.List;

public class AddFriendPresenter extends Presenter {

    /**
     * The paging and search state sent back to the API; its user list and last-page flag decide
     * whether a load-more request is sent.
     */
    UserListP userList;//用户列表数据（从api获取）
    AddFriendView view;
    List<UserB> users;//用户display
    UserApi userApi;
    private Handler handler;
    /**
     * One callback instance serves refresh, load-more and search requests, so all of their results
     * arrive at the same handler.
     */
    ResultCallback<UserListP> userListCallback = new AddFriendListCallback(this);

    public AddFriendPresenter(AddFriendView addFriendView, Handler handler) {
        this.view = addFriendView;
        this.handler = handler;
        this.userList = new UserListP();
        this.users = new ArrayList<>();//列表数据
        if (this.userApi == null) {
            this.userApi = ApiFactory.getUserApi();
        }
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    /**
     * 刷新列表数据
     */
    public void refreshUsers() {
        this.users.clear();
        // Passing null instead of userList requests the first page; the displayed list is cleared
        // before that request goes out.
        this.userApi.loadSearchRecommendedUsers(null, this.userListCallback);
    }

    /**
     * 更多用户数据
     */
    public void loadMoreUsers() {
        // With no users loaded yet, nothing is requested and the handler is just told that loading
        // ended.
        if (this.userList == null || this.userList.getUsers() == null) {
            notifyEmpty();
        } else if (this.userList.isLastPaged()) {
            this.view.showToast(R.string.last_page);
            notifyEmpty();
        } else {
            this.userApi.loadSearchRecommendedUsers(this.userList, this.userListCallback);
        }
    }

    /**
     * 搜素用户
     * @param key
     */
    public void searchUsers(String key) {
        this.userList.setKey(key);
        // Clearing the users makes both load-more methods stop until the new search returns a
        // page.
        this.userList.setUsers(null);
        this.users.clear();
        this.userApi.searchUsers(this.userList, this.userListCallback);
    }

    /**
     * 搜索更多的用户
     */
    public void loadMoreSearchUsers(String key) {
        if (this.userList == null || this.userList.getUsers() == null) {
            notifyEmpty();
        } else if (this.userList.isLastPaged()) {
            this.view.showToast(R.string.last_page);
            notifyEmpty();
        } else {
            this.userList.setKey(key);
            this.userApi.searchUsers(this.userList, this.userListCallback);
        }
    }

    /**
     * 关注用户
     * @param userId
     * @param position
     */
    public void followUser(String userId, int position) {
        // The position is handed to the callback so the result can be tied back to the matching
        // row.
        this.userApi.followUser(userId, new AddFriendFollowCallback(this, position));
    }

    /**
     * 取消关注
     * @param userId
     * @param position
     */
    public void unfollowUser(String userId, int position) {
        this.userApi.unfollowUser(userId, new AddFriendUnfollowCallback(this, position));
    }

    /**
     * 获取Users数据
     * @return
     */
    public List<UserB> getUsers() {
        return this.users;
    }

    /**
     * 根据位置position，获取相应的用户
     * @param position
     * @return
     */
    public UserB getUser(int position) {
        if (this.users.size() > 0) {
            // An index past the end is clamped to the last row: with 3 users, position 5 returns
            // index 2; a negative position makes ArrayList.get throw.
            if (position >= this.users.size()) {
                position = this.users.size() - 1;
            }
            return this.users.get(position);
        }
        return null;
    }

    /**
     * 当前登录用户
     * @return
     */
    public UserP getCurrentUser() {
        return this.userApi.getLoginUser();
    }

    /**
     * 判断是否为同一个用户
     * @param userId
     * @return
     */
    public boolean isCurrentUser(long userId) {
        UserP loginUser = getCurrentUser();
        // Compares against the id of the user UserApi reports as logged in.
        return userId == loginUser.getId();
    }

    public void saveChatUser(ChatUserB chatUser) {
        getAppController().setTempData("chatUserB", chatUser);
    }

    /**
     * 通知Handler列表加载结束
     */
    final void notifyEmpty() {
        this.handler.sendEmptyMessage(1);
    }
}
