/*
 * Holds the recommended users, lets the view toggle a follow flag on each one, and then follows
 * all checked users in one request. RecommendedUsersListCallback fills the users list. The mark
 * methods change flags locally. submitFollowChanges sends one comma-joined id list and either
 * opens home directly or waits for BatchFollowCallback.
 */
package com.garrato.presenter;

import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.model.protocol.bean.UserB;
import com.garrato.callback.RecommendUsersView;

import java.util.ArrayList;
import java.util.List;

public class RecommendedUsersPresenter extends Presenter {
    private UserApi userModel;
    RecommendUsersView view;
    List<UserB> users = new ArrayList<UserB>();

    public RecommendedUsersPresenter(
            com.garrato.callback.RecommendUsersView recommendUsersView) {
        this.view = recommendUsersView;

        // The field is still null at this point, so the API object is always fetched here.
        if (userModel == null) {
            userModel = ApiFactory.getUserApi();
        }
    }

    public void loadRecommendedUsers() {
        userModel.loadRecommendedUsers(new RecommendedUsersListCallback(this));
    }

    /**
     * Only the local flag changes here; nothing reaches the server until submitFollowChanges. The
     * list must be non-empty, because getUser returns null on an empty list.
     */
    public void markFollowed(String userId, int index) {
        getUser(index).setFollowed(true);
        view.refreshFollowState();
    }

    public void markUnfollowed(String userId, int index) {
        getUser(index).setFollowed(false);
        view.refreshFollowState();
    }

    public void submitFollowChanges() {
        // The ids are joined with a trailing comma; for example, followed ids 7 and 9 give "7,9,".
        String userIds = "";
        for (int i = 0; i < users.size(); i++) {
            UserB u = users.get(i);
            if (u.isFollowed()) {
                userIds += u.getId() + ",";
            }
        }

        // If no user is checked, the method skips the request and goes straight home.
        if (TextUtils.isEmpty(userIds)) {
            view.openHome();
        } else {
            userModel.followUser(userIds, new BatchFollowCallback(this));
        }
    }

    public void openUser(long userId) {
        view.openUser(userId);
    }

    public List<UserB> getUsers() {
        return users;
    }

    /**
     * An index past the end is clamped to the last user; for example, with 3 users index 5 returns
     * users.get(2). An empty list returns null, and a negative index still throws.
     */
    public UserB getUser(int index) {
        return users.size() > 0 ? users.get(index >= users.size() ? users
                .size() - 1 : index) : null;
    }

    public boolean isSelf(long userId) {
        return userId == userModel.getLoginUser().getId();
    }

    @Override
    public com.app.ui.ViewCallback getIView() {
        return view;
    }
}
