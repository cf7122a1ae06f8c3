/*
 * Fetches the wallet balance through WalletApi and shows it in a BalanceView via BalanceCallback.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.WalletApi;
import com.app.model.protocol.bean.Balance;
import com.app.ui.ViewCallback;

public class BalancePresenter extends Presenter {
	com.garrato.callback.BalanceView view;

	private WalletApi balanceModel;
	private ResultCallback<Balance> balanceCallback;

	public BalancePresenter(com.garrato.callback.BalanceView userBalanceView) {
		this.view = userBalanceView;

		balanceModel = ApiFactory.getWalletApi();

		// One callback is built here and reused by every loadBalance call, so repeated loads each
		// report to the same view.
		balanceCallback = new BalanceCallback(this);
	}

	public void loadBalance() {
		balanceModel.getBalance(balanceCallback);
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}
}
