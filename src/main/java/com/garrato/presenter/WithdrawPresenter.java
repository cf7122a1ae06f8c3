package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.api.WalletApi;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.ViewCallback;

/**
 * Loads bank cards and sends withdraw requests for the bank card view.
 */
public class WithdrawPresenter extends Presenter {
	com.garrato.callback.BankCardView view;

	private UserApi    userModel;
	private WalletApi balanceModel;

	/**
	 * Created in the field initialiser and shared by every withdraw call.
	 */
	private ResultCallback<GeneralResultP> withdrawCallback = new SimpleResultCallback(
			this);


	public WithdrawPresenter(
			com.garrato.callback.BankCardView bankCardView) {
		this.view = bankCardView;

		userModel = ApiFactory.getUserApi();
		balanceModel = ApiFactory.getWalletApi();

	}
	
	public void loadPayInfo(){
		balanceModel.getBankCards(new BankCardCallback(this));
	}
	
	/**
	 * The amount is sent via Double.toString: 10 becomes "10.0" and 0.0001 becomes "1.0E-4".
	 */
	public void withdraw(double money){
		balanceModel.withdraw(money+"", withdrawCallback);
	}
	@Override
	public ViewCallback getIView() {
		return view;
	}
}
