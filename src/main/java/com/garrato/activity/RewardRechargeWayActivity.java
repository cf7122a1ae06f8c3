/*
 * Lets the user pay a reward either from the account balance, selected by default, or through one
 * of the payment methods in the passed PaymentForm. PaymentPresenter filters that list and calls
 * showPayments, which takes the "balance" entry out of the list and falls back to Alipay when
 * there is none. List taps keep selectedCode and the checkmarks in step, and confirming is handled
 * by RewardRechargeClickListener. The refresh, failure and empty callbacks all return result code
 * 108 and close. WeChat results arrive on the "action.weixin.pay" local broadcast registered here
 * and released in onDestroy.
 */
package com.garrato.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.PaymentList;
import com.app.model.protocol.bean.Payment;
import com.garrato.callback.PaymentListRefreshView;
import com.garrato.kaka.app.R;
import com.garrato.param.PaymentForm;
import com.garrato.presenter.PaymentPresenter;

public class RewardRechargeWayActivity extends KKBaseActivity implements
		PaymentListRefreshView {

	
	private ListView payWayList;
	PaymentForm rechargeParam;// 充值参数都会放到这里面
	RewardPaymentAdapter adapter;
	private TextView balanceText;
	ImageView balancePayCheck;
	private RewardWeixinPayReceiver payResultReceiver = null;
	/**
	 * Code of the chosen method. It starts as the balance and changes on list taps or in
	 * showPayments.
	 */
	String selectedCode="balance";  //默认余额支付
	
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		// The form is read before the layout is set and is used below without a null check.
		rechargeParam = (PaymentForm) getParam();
		
		setContentView(R.layout.activity_reward_recharge_way);
		super.onCreateContent(savedInstanceState);
		
		( (TextView) findViewById(R.id.tv_reward_money_number)).setText(rechargeParam.amount+getString(R.string.reward_money_number));
		balanceText=(TextView) findViewById(R.id.tv_account_balance);
		balancePayCheck=(ImageView) findViewById(R.id.iv_balance_pay);
		payWayList=(ListView) findViewById(R.id.recharge_way_select);
		
		// presenter is used directly here, so this relies on getPresenter having created it.
		presenter.filterPayments(rechargeParam.paymentList, this);
		
		payResultReceiver =new RewardWeixinPayReceiver(this);
		LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(RewardRechargeWayActivity.this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("action.weixin.pay");
		
		mLBM.registerReceiver(payResultReceiver,
                mFilter);
	}

	@Override
	protected void addViewAction() {
		setTitle(R.string.select_recharge_way);
		setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		findViewById(R.id.ll_balance_pay).setOnClickListener(clickListener);
		findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
		payWayList.setOnItemClickListener(itemClickListener);
	}



	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			// A list tap moves the choice off the balance: its check is cleared, every listed
			// payment is deselected and only the tapped one is marked. position indexes
			// presenter.getPayments() directly.
			balancePayCheck.setImageResource(R.drawable.button_uncheck);
			for (Payment p:presenter.getPayments()) {
				p.setSeleted(false);
			}
			
			selectedCode=presenter.getPayments().get(position).getCode();
			presenter.getPayments().get(position).setSeleted(true);
			adapter.notifyDataSetChanged();
		}
	};

	private View.OnClickListener clickListener = new RewardRechargeClickListener(this);
	
	
	@Override
	public void showPayments(PaymentList paymentList) {
		balanceText.setText(getString(R.string.account_balance)+paymentList.getBalance()+getString(R.string.reward_money_number));

		// e records whether the presenter list held a balance entry. The entry is removed so the
		// balance appears only as its own row.
		boolean e=false;
		for (int j = 0; j < presenter.getPayments().size(); j++) {
			if (presenter.getPayments().get(j).getCode().equals("balance")) {
				presenter.getPayments().remove(j);
				e=true;
			}
		}
		
		// When there is no balance option, the balance check is hidden and Alipay becomes the
		// selection.
		if(!e)
		{
			balancePayCheck.setVisibility(View.GONE);
			
			selectedCode="AlipaySdk";
			
			for (Payment p : presenter.getPayments()) {
				if (p.getCode().equals("AlipaySdk")) {
					p.setSeleted(true);
				}
			}
		}
		
		// A new adapter is built each time, so it reflects the edited list and selections.
		payWayList.setAdapter( adapter=new RewardPaymentAdapter(this, this));
	}

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new PaymentPresenter(this);
		}
		return presenter;
	}
	PaymentPresenter presenter;

	@Override
	public void refreshPayments() {
		
		// Every exit path returns code 108 with an empty Intent.
		setResult(108, new Intent());
		finish();
	}

	public void onPayFailed() {
		setResult(108, new Intent());
		finish();
	}
	
	@Override
	public void showEmpty() {
		setResult(108, new Intent());
		finish();
	}
	@Override
	public boolean isTips() {
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(payResultReceiver!=null)
		{
			LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(RewardRechargeWayActivity.this);
			mLBM.unregisterReceiver(payResultReceiver);
		}
	}
}
