/*
 * Fetches mobile info through the wallet API for a MobileView, with MobileAuthCallback delivering
 * the result.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.WalletApi;
import com.app.model.protocol.bean.Mobiles;
import com.app.ui.ViewCallback;
import com.garrato.callback.MobileView;

public class MobileAuthPresenter extends Presenter {

    MobileView view;
    private WalletApi service = null;
    private ResultCallback<Mobiles> callback = new MobileAuthCallback(this);

    public MobileAuthPresenter(MobileView view) {
        this.view = view;
        this.service = ApiFactory.getWalletApi();
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    public void loadMobileInfo() {
        service.getMobiles(callback);
    }

    public boolean isMobileAuthed() {
        // Reads the flag from the login user that the user API returns, independent of
        // loadMobileInfo and its callback.
        return ApiFactory.getUserApi().getLoginUser().isMobile_authed();
    }

}
