/*
 * Loads the bank list through the bank API into a shared list. BankListCallback fills that list,
 * and the view reads it back by position.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.BankApi;
import com.app.api.ResultCallback;
import com.app.model.protocol.BankListP;
import com.app.model.protocol.bean.BankB;
import com.app.ui.ViewCallback;
import com.garrato.callback.SimpleActionView;

import java.util.LinkedList;
import java.util.List;

public class BankListPresenter extends Presenter {
    List<BankB> bankList;
    SimpleActionView view;
    private BankApi service = null;
    /**
     * One callback instance serves every loadBankList call. It reads view and bankList only when a
     * response arrives, which is after the constructor has set them.
     */
    private ResultCallback<BankListP> callback = new BankListCallback(this);

    public BankListPresenter(SimpleActionView view) {
        this.bankList = new LinkedList<>();
        this.view = view;
        this.service = ApiFactory.getBankApi();
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    public void loadBankList() {
        bankList.clear();
        service.getBankList(callback);
    }

    public BankB getBank(int position) {
        // Returns null only when the list is empty; a position past the end of a non-empty list
        // throws IndexOutOfBoundsException.
        return bankList.size() > 0 ? bankList.get(position) : null;
    }

    public List<BankB> getBankList() {
        return bankList;
    }

}
