/*
 * Wallet screen that shows the user's balance through BalancePresenter and opens the withdraw,
 * recharge, reward and trading-record screens. The balance reloads on every resume and whenever
 * the amount text is tapped. showBalance formats the amount and stores it in withdrawInfo, the
 * form handed to WithdrawActivity. Withdraw and recharge are both started for a result with
 * request code 444.
 */
package com.garrato.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.Balance;
import com.garrato.callback.BalanceView;
import com.garrato.kaka.app.R;
import com.garrato.param.PaymentForm;
import com.garrato.presenter.BalancePresenter;

import java.text.DecimalFormat;

/**
 * 钱包页面
 */
public class WalletActivity extends KKBaseActivity implements View.OnClickListener, BalanceView {

	private BalancePresenter walletPresenter;
	/**
	 * Starts as an empty form, and its amount holds the last balance shown, so a withdraw opened
	 * before any balance arrives gets the form's default amount.
	 */
	private PaymentForm withdrawInfo = new PaymentForm();
	private TextView moneyText;
	private TextView heheText;
	private Resources resources;

	@Override
	protected void onResume() {
		super.onResume();
		// Relies on walletPresenter already existing, because only getPresenter creates it.
		walletPresenter.loadBalance();
	}

	@Override
	protected Presenter getPresenter() {
		if (walletPresenter == null) {
			walletPresenter = new BalancePresenter(this);
		}
		return walletPresenter;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		// 设置activity的返回值，若是为空，则RESULT_CANCELED
		this.setResult(RESULT_OK);
		this.setContentView(R.layout.activity_wallet_9_11);
		super.onCreateContent(savedInstanceState);
		moneyText = (TextView) findViewById(R.id.txt_money);
		heheText = (TextView) findViewById(R.id.txt_hehe);
		resources=this.getResources();
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		this.setTitle(R.string.wallet_title);
		this.setLeftPic(R.drawable.icon_withe_title_back, this);
		this.setRightText(R.string.wallet_trading_records, this);
		this.findViewById(R.id.btn_recharge_simple).setOnClickListener(this);
		this.findViewById(R.id.btn_withdraw_simple).setOnClickListener(this);
		moneyText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_top_left:
			finish();
			break;
		case R.id.btn_withdraw_simple:
		case R.id.btn_withdraw:
			goToForResult(WithdrawActivity.class, withdrawInfo, 444);
			break;
		case R.id.btn_recharge_simple:
		case R.id.btn_recharge:
			goToForResult(RechargeActivity.class, null, 444);
			break;
		case R.id.ll_my_reward:
			goTo(RewardActivity.class);
			break;
		case R.id.view_top_right:
			goTo(TradingRecordActivity.class);
			break;
		case R.id.txt_money:{
			walletPresenter.loadBalance();
		}
		break;
		}
	}

	@Override
	public void showBalance(Balance balance) {
		this.setResult(RESULT_OK);
		// The ".00" pattern prints no integer digit below 1, so 0.5 becomes ".50" and the check
		// below turns it into "0.50"; 12.3 prints "12.30" and is left unchanged.
		DecimalFormat moneyFormat = new DecimalFormat(".00");
		String moneyValue = moneyFormat.format(balance.getAmount());
		if(balance.getAmount()<0.995 && !moneyValue.substring(0, 1).equals("0")){
			moneyValue="0"+moneyValue;
		}
		withdrawInfo.amount = balance.getAmount();
		moneyText.setText(moneyValue);
	}
}
