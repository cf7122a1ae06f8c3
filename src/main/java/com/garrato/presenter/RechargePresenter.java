/*
 * Serves a VideoListView with two requests: the recharge payment-method list, answered through
 * RechargeListCallback, and one video's detail, answered through VideoCallback.
 */
package com.garrato.presenter;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.VideoApi;
import com.app.api.WalletApi;
import com.app.model.protocol.PaymentList;
import com.app.ui.ViewCallback;
import com.garrato.callback.VideoListView;
import com.garrato.kaka.app.AppConfig;

public class RechargePresenter extends Presenter {
	private VideoApi api = null;
	private WalletApi paymentApi=null;
	private ResultCallback<PaymentList> paymentCallback;
	VideoListView view;
	public RechargePresenter(VideoListView view) {
		this.paymentCallback = new RechargeListCallback(this);
		this.view = view;
		api = ApiFactory.getVideoApi();
		this.paymentApi= ApiFactory.getWalletApi();
	}
	
	public void recharge(Context context,String amount) {
	    // Same channel choice as PaymentMethodPresenter: the configured type stays only if WeChat
	    // is installed, otherwise "AlipaySdk" is requested.
	    String payType = AppConfig.thirdPartyApps;
        WeiXinPresenter weiXinPresenter = new WeiXinPresenter(context);
        if (!weiXinPresenter.isWeixinInstalled()) {
            payType = "AlipaySdk";
        }
	    this.paymentApi.loadPaymentList("recharge", amount,payType, 0,paymentCallback);
	}
	 public void fetchVideo(long videoId) {
        // The numeric id is sent as its decimal string, with a new VideoCallback for each request.
        this.api.getVideoDetail(String.valueOf(videoId), new VideoCallback(this));
	 }
	@Override
	public ViewCallback getIView() {
		return this.view;
	}

}
