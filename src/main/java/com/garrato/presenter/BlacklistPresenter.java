/*
 * Keeps the blocked-user list and the request object, which BlacklistCallback replaces with each
 * response. reloadBlacklist refetches the list from scratch, and unblackUser lifts one block; its
 * callback reloads the list on success.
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
import com.garrato.callback.UserListView;

import java.util.ArrayList;
import java.util.List;

public class BlacklistPresenter extends Presenter {
    /**
     * This single callback is shared by every reload and writes request and users back into this
     * presenter.
     */
    ResultCallback<UserListP> callback = new BlacklistCallback(this);
    UserListView view;
    private Handler handler;
    UserListP request;
    List<UserB> users;
    private UserApi service;

    public BlacklistPresenter(UserListView view, Handler listener) {
        this.view = view;
        handler = listener;
        request = new UserListP();
        users = new ArrayList<>();
        if (service == null) {
            service = ApiFactory.getUserApi();
        }
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    public void reloadBlacklist() {
        users.clear();
        // Sends the stored request, which after the first response is that response object rather
        // than a fresh UserListP.
        service.loadBlockedUsers(request, callback);
    }

    public void unblackUser(String uid) {
        service.unblockUser(uid, new UnblackCallback(this));
    }

    public List<UserB> getUsers() {
        return users;
    }

}
