/*
 * Manages a user's bound bank card. loadBankCard reads it through the wallet API, while bindCard
 * and unbindCard change it through the bank API. Bind and unbind share one SecurityBindCallback,
 * so both end in the same success toast and onCardSaved.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.BankApi;
import com.app.api.ResultCallback;
import com.app.api.WalletApi;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.ViewCallback;
import com.garrato.callback.BankCardListView;

public class SecurityBindPresenter extends Presenter {
    ResultCallback<GeneralResultP> callback = new SecurityBindCallback(this);
    BankCardListView view;
    private BankApi service = null;
    private WalletApi cardService;

    public SecurityBindPresenter(BankCardListView iview) {
        view = iview;
        service = ApiFactory.getBankApi();
        cardService = ApiFactory.getWalletApi();
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    public void loadBankCard() {
        // Uses a fresh BindCardInfoCallback per call, which shows the fetched card on the view.
        cardService.getBankCards(new BindCardInfoCallback(this));
    }

    public void bindCard(int bankCardNo, String bankCardId, String certificationId, String accountName, String phone) {
        service.addBankCard(bankCardNo, bankCardId, certificationId, accountName, phone, callback);
    }

    public void unbindCard(int id,String authentication_model) {
        service.unbindBankCard(id, authentication_model, callback);
    }
}
