package com.garrato.presenter;

import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.UserB;
import com.app.ui.ViewCallback;
import com.garrato.iview.FriendSearchView;
import com.garrato.kaka.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the users the logged-in user follows, or the users a search finds, page by page, and
 * hands the chosen one to the chat screen.
 */
public class SelectFriendPresenter extends Presenter {

    FriendSearchView view;
    private Handler handler;
    private UserApi userApi;
    /** The last page the server sent; it carries the paging state of the next request. */
    UserListP userList;
    List<UserB> users;
    private ResultCallback<UserListP> callback = new SelectFriendListCallback(this);

    public SelectFriendPresenter(FriendSearchView view, Handler handler) {
        this.view = view;
        this.handler = handler;
        this.userList = new UserListP();
        this.users = new ArrayList<UserB>();
        if (this.userApi == null) {
            this.userApi = ApiFactory.getUserApi();
        }
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    /**
     * 加载关注的用户（第一页）
     */
    public void loadData() {
        this.userList = new UserListP();
        this.userList.setUser_id(userApi.getLoginUser().getId());
        this.users.clear();
        this.userApi.loadFollowing(this.userList, this.callback);
    }

    /**
     * 关注的用户下一页
     */
    public void loadMore() {
        if (this.userList.getUsers() == null || this.userList.getKey() != null) {
            notifyLoaded();
        } else if (this.userList.isLastPaged()) {
            this.view.showToast(R.string.last_page);
            notifyLoaded();
        } else {
            this.userList.setUser_id(userApi.getLoginUser().getId());
            this.userApi.loadFollowing(this.userList, this.callback);
        }
    }

    /**
     * 搜索用户（第一页）
     */
    public void search(String key) {
        this.userList = new UserListP();
        this.userList.setKey(key);
        this.users.clear();
        this.userApi.searchUsers(this.userList, this.callback);
    }

    /**
     * 搜索结果下一页
     */
    public void loadMoreSearch(String key) {
        if (this.userList.getUsers() == null || this.userList.getKey() == null) {
            notifyLoaded();
        } else if (this.userList.isLastPaged()) {
            this.view.showToast(R.string.last_page);
            notifyLoaded();
        } else {
            this.userList.setKey(key);
            this.userApi.searchUsers(this.userList, this.callback);
        }
    }

    public List<UserB> getUsers() {
        return this.users;
    }

    /**
     * Null for an empty list; a position past the end gives the last user.
     */
    public UserB getUser(int position) {
        if (this.users.size() > 0) {
            if (position >= this.users.size()) {
                position = this.users.size() - 1;
            }
            return this.users.get(position);
        }
        return null;
    }

    public boolean isCurrentUser(long userId) {
        return userId == userApi.getLoginUser().getId();
    }

    /**
     * Stored under "chatUserB", where PrivateMessageDetailActivity takes its chat partner from.
     */
    public void saveChatUser(ChatUserB chatUser) {
        getAppController().setTempData("chatUserB", chatUser);
    }

    /**
     * what 1 tells the screen's handler that loading has finished.
     */
    final void notifyLoaded() {
        this.handler.sendEmptyMessage(1);
    }
}
