/*
 * Submits a real-name and ID number certification through the bank API; IdCardAuthCallback shows
 * the result on the view.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.BankApi;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.ViewCallback;
import com.garrato.callback.EmptyMarkerView;

public class IdCardAuthPresenter extends Presenter {
    EmptyMarkerView view;
    private BankApi service = null;
    private ResultCallback<GeneralResultP> callback = new IdCardAuthCallback(this);

    public IdCardAuthPresenter(EmptyMarkerView view) {
        this.view = view;
        this.service = ApiFactory.getBankApi();
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    public void verifyIdCard(String realname,String cardnum) {
        // The certification type passed here is always "id_card", and one shared callback handles
        // every submission.
        service.submitCertification(realname,cardnum,"id_card", callback);
    }
}
