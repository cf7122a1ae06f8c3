/*
 * Lets the user pick WeChat or Alipay to pay a recharge amount passed in as a PaymentForm, then
 * starts that payment through OrderPaymentPresenter. onCreateContent shows only the payment
 * options found in the form's payment list, records their server ids and renders the amount in
 * red. addViewAction wires the clicks. Alipay reports a start failure directly from the presenter
 * call, while WeChat results arrive as the local broadcast "action.weixin.pay", caught by a
 * receiver registered in onCreateContent and released in onDestroy. onPaySuccess and onPayFailure
 * end the flow, and success returns RESULT_OK to the caller.
 */
package com.garrato.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.bean.Payment;
import com.app.pay.PayCallback;
import com.garrato.callback.PaymentDetailView;
import com.garrato.kaka.app.R;
import com.garrato.param.PaymentForm;
import com.garrato.presenter.OrderPaymentPresenter;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeWayActivity extends KKBaseActivity implements View.OnClickListener, PayCallback, PaymentDetailView {
	private TextView moneyText;
	private Button confirmButton;
	private View alipayLayout;
	private View wechatLayout;
	private ImageView wechatCheck;
	private ImageView alipayCheck;
	private View alipayDivider;
	private View wechatDivider;
	
	// 微信支付广播接收器
	private WeixinPayReceiver payResultReceiver = null;
	/**
	 * Code of the chosen payment, "Weixin" or "AlipaySdk". It stays null when the list offers
	 * neither, and the confirm button then does nothing.
	 */
	private String selectedPayCode = null;
	/**
	 * These ids are overwritten with the server id when the payment list contains the matching
	 * code.
	 */
	private int weixinPaymentId = 2;
	private int alipayPaymentId = 3;
	private OrderPaymentPresenter presenter;
	private PaymentForm rechargeParam;

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new OrderPaymentPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		tips = false;
		setContentView(R.layout.activity_recharge_way);
		showProgress("");
		super.onCreateContent(savedInstanceState);
		
		moneyText = (TextView) findViewById(R.id.txt_money);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		alipayLayout = findViewById(R.id.ll_alipay);
		wechatLayout = findViewById(R.id.ll_wechat);
		alipayCheck = (ImageView) findViewById(R.id.imgView_alipay);
		wechatCheck = (ImageView) findViewById(R.id.imgView_wechat);
		alipayDivider=findViewById(R.id.view_alipay);
		wechatDivider=findViewById(R.id.view_wechat);
		
		// Without a form there is nothing to pay, so the screen closes. This returns before the
		// receiver is registered, which is why onDestroy checks it for null.
		rechargeParam = (PaymentForm) getParam();
		
		if (rechargeParam == null) {
			finish();
			return;
		}
		
		// Both options start hidden so that only codes present in the list appear.
		alipayDivider.setVisibility(View.GONE);
		wechatDivider.setVisibility(View.GONE);
		wechatLayout.setVisibility(View.GONE);
		alipayLayout.setVisibility(View.GONE);
		
		if (rechargeParam.paymentList != null) {
			List<Payment> list = rechargeParam.paymentList.getPayments();
			
			// Each match selects its code, so when both are listed, the one that appears later
			// stays selected. Other codes are ignored.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCode().equals("Weixin")) {
					wechatLayout.setVisibility(View.VISIBLE);
					wechatDivider.setVisibility(View.VISIBLE);
					
					selectPayment("Weixin");
					weixinPaymentId = list.get(i).getId();
				} else if (list.get(i).getCode().equals("AlipaySdk")) {
					alipayLayout.setVisibility(View.VISIBLE);
					alipayDivider.setVisibility(View.VISIBLE);
					selectPayment("AlipaySdk");
					alipayPaymentId = list.get(i).getId();
				}
			}
		}

		String moneyStr = getResString(R.string.recharge_select_recharge_money);
		// The ".00" pattern writes no integer digit for amounts under one, e.g. 0.5 becomes ".50",
		// so a leading "0" is added below to give "0.50".
		DecimalFormat sfmt = new DecimalFormat(".00");
		String money = sfmt.format(rechargeParam.amount);
		
		if(rechargeParam.amount < 0.995 && !money.substring(0, 1).equals("0"))
		{
           money="0"+money;
		}
		// begin and end bracket the amount plus the currency suffix, so only that part is coloured
		// red, not the prefix text.
		int begin = moneyStr.length();
		moneyStr += (money + getResString(R.string.recharge_yuan));
		int end = moneyStr.length();
		SpannableStringBuilder style = new SpannableStringBuilder(moneyStr);
		style.setSpan(new ForegroundColorSpan(Color.RED), begin, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		moneyText.setText(style);

		// WeChat payment results come back through this local broadcast rather than from the
		// payWithWeiXin call.
		payResultReceiver=new WeixinPayReceiver(this);
		LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(RechargeWayActivity.this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("action.weixin.pay");
		mLBM.registerReceiver(payResultReceiver,mFilter);
	}

	private void selectPayment(String code) {
		selectedPayCode = code;
		if (selectedPayCode.equals("Weixin")) {
			alipayCheck.setImageResource(R.drawable.button_uncheck);
			wechatCheck.setImageResource(R.drawable.button_check);
		} else if (selectedPayCode.equals("AlipaySdk")) {
			alipayCheck.setImageResource(R.drawable.button_check);
			wechatCheck.setImageResource(R.drawable.button_uncheck);
		}
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setTitle(R.string.recharge_select_recharge_mode);
		setLeftPic(R.drawable.icon_withe_title_back, this);
		confirmButton.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		// Ends the progress indicator shown at the start of onCreateContent once the listeners are
		// attached.
		hideProgress();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_top_left:
			finish();
			break;

		case R.id.btn_confirm:
			// presenter is read directly here, so this relies on getPresenter having created it
			// before any click.
			if (selectedPayCode != null && rechargeParam.paymentList != null) {
				if (selectedPayCode.equals("AlipaySdk")) {
					// Alipay reports a failed start through the boolean, and false shows the
					// recharge failure toast.
					boolean success = presenter.payWithAlipay(alipayPaymentId, rechargeParam.paymentList.getId(), rechargeParam.amount, RechargeWayActivity.this);
					if (!success) {
						showToast(R.string.recharge_fail);
					}
				} else if (selectedPayCode.equals("Weixin")) {
					
					presenter.payWithWeiXin(RechargeWayActivity.this,weixinPaymentId,rechargeParam.paymentList.getId());
				}
			}
			break;

		case R.id.ll_alipay:
			selectPayment("AlipaySdk");
			break;
		case R.id.ll_wechat:
			selectPayment("Weixin");
			break;
		default:
			break;
		}
	}

	@Override
	public void showPaymentDetail(PaymentsP paymentList) {
		showToast("调用支付sdk");
	}

	@Override
	public void onPaySuccess() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onPayFailure(int failReason) {
		// Reason 0 is shown as an Alipay cancellation, and every other value shows the WeChat
		// failure message.
		if(failReason==0)
			showToast(R.string.alipay_cancel);
		else
			showToast(R.string.wxpay_fail);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(payResultReceiver!=null)
		{
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
			lbm.unregisterReceiver(payResultReceiver);
		}
	}
}
