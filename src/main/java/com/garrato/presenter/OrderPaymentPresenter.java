/*
 * Starts payment of an order through one of two channels: WeChat through a new WeiXinPresenter, or
 * Alipay through the PaymentManager singleton on the current activity.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.WalletApi;
import com.app.model.protocol.PaymentsP;
import com.app.pay.PayCallback;
import com.app.pay.PaymentManager;
import com.app.ui.BaseActivity;
import com.app.ui.ViewCallback;
import com.garrato.callback.PaymentDetailView;

public class OrderPaymentPresenter extends Presenter {
	private WalletApi paymentApi = null;
	private ResultCallback<PaymentsP> callback;
	PaymentDetailView view;

	public OrderPaymentPresenter(PaymentDetailView view) {
		this.callback = new OrderPaymentCallback(this);
		this.view = view;
		this.paymentApi = ApiFactory.getWalletApi();
	}

	/**
	 * Order id and channel id are turned into strings and passed to loginWithCode, with the
	 * channel id first and the order id second.
	 */
	public void payWithWeiXin(BaseActivity activity, int id, int channelId) {
		WeiXinPresenter present = new WeiXinPresenter(activity);
		present.loginWithCode(activity, String.valueOf(channelId), String.valueOf(id));
	}

	/**
	 * Returns whatever PaymentManager.pay returns. The app controller's current activity must be a
	 * BaseActivity, or the cast throws.
	 */
	public boolean payWithAlipay(int id, int channelId, double amount, PayCallback cb) {
		return PaymentManager.getInstance().pay((BaseActivity) getAppController().getCurrentActivity(),
				new StringBuilder(String.valueOf(id)).toString(), new StringBuilder(String.valueOf(channelId))
						.toString(), amount, cb);
	}

	@Override
	public ViewCallback getIView() {
		return this.view;
	}

}
