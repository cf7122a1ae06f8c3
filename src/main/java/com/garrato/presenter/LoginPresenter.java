/*
 * Sends the login form through the user API and passes the reply to a UserInfoCallback built with
 * this presenter. The view is kept for getIView and for package access.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.model.bean.LoginB;
import com.app.ui.ViewCallback;
import com.garrato.callback.LoadableView;

public class LoginPresenter extends Presenter {

    LoadableView view;
    UserApi dataManager;

    public LoginPresenter(LoadableView view) {
        this.view = view;
        if (dataManager == null) {
            dataManager = ApiFactory.getUserApi();
        }
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    public void login(LoginB form) {
        dataManager.login(form, new UserInfoCallback(this));
    }
}
