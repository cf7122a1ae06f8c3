/*
 * Pages through a user's followers for a FansListView. loadFollowers starts over, and
 * loadMoreFollowers fetches further pages; FollowListCallback appends each page and stores the
 * response as the next request. Follow and unfollow go through the user API, with per-call
 * callbacks carrying the list position. notifyListUpdated posts message 0 to the supplied Handler.
 */
package com.garrato.presenter;

import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.UserB;
import com.app.ui.ViewCallback;
import com.garrato.callback.FansListView;
import com.garrato.kaka.app.R;

import java.util.ArrayList;
import java.util.List;

public class UserFollowPresenter extends Presenter {
    ResultCallback<UserListP> callback = new FollowListCallback(this);
    FansListView view;
    private UserApi service;
    UserListP request;
    List<UserB> users;
    private Handler handler;

    /**
     * Leaves every field unset; the loading methods rely on the setup done by the two-argument
     * constructor.
     */
    public UserFollowPresenter() {
    }

    public UserFollowPresenter(FansListView fansListView, Handler listener) {
        view = fansListView;
        request = new UserListP();
        users = new ArrayList<>();
        if (service == null) {
            service = ApiFactory.getUserApi();
        }
        handler = listener;
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    public void loadFollowers(long uid) {
        users.clear();
        // Clearing the request's users makes loadMoreFollowers do nothing until the first page
        // arrives and the callback swaps in the response.
        request.setUsers(null);
        request.setUser_id(uid);
        service.loadFans(request, callback);
    }

    public void loadMoreFollowers(long uid) {
        if (request.getUsers() != null) {
            // Equal current and total pages means there are no more pages. The last-page toast
            // shows, and the handler is still notified, as it would be after a fetch.
            if (request.getCurrent_page() == request.getTotal_page()) {
                view.showToast(R.string.last_page);
                notifyListUpdated();
            } else {
                request.setUser_id(uid);
                service.loadFans(request, callback);
            }
        }
    }

    public List<UserB> getUsers() {
        return users;
    }

    public UserB getUser(int index) {
        return users.size() > 0 ? users.get(index) : null;
    }

    public void openUserProfile(long userId) {
        view.openUser(userId);
    }

    public void followUser(int position, String uid) {
        service.followUser(uid, new FansFollowCallback(this, position));
    }

    public void unfollowUser(int position, String userId) {
        this.service.unfollowUser(userId, new FansUnfollowCallback(this, position));
    }

    public boolean isSelf(long userId) {
        return userId == service.getLoginUser().getId();
    }

    final void notifyListUpdated() {
        this.handler.sendEmptyMessage(0);
    }
}
