/*
 * Shows the withdrawn amount from the PaymentForm parameter after a withdrawal, with a back icon
 * handled by WithdrawSuccessClickListener.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.garrato.kaka.app.R;
import com.garrato.param.PaymentForm;

import java.text.DecimalFormat;

/**
 * 说明: 提现成功界面
 * <br>
 */
public class WithdrawSuccessActivity extends KKBaseActivity {

	private TextView moneyText;
	private PaymentForm withdrawInfo = null;

	private View.OnClickListener clickListener = new WithdrawSuccessClickListener(this);//点击事件listener

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_withdraw_success);
		super.onCreateContent(savedInstanceState);
		moneyText = (TextView) findViewById(R.id.txt_money);
		withdrawInfo = (PaymentForm) this.getParam();
		// Without a form, a fixed placeholder text is shown instead of an amount.
		if(withdrawInfo== null){
			moneyText.setText("未知");
		}else{
			// The ".00" pattern leaves out the integer digit below 1, so 0.5 prints ".50" and
			// becomes "0.50", while 3 prints "3.00".
			DecimalFormat moneyFormat = new DecimalFormat(".00");
			String moneyValue = moneyFormat.format(withdrawInfo.amount);
			if(withdrawInfo.amount<0.995 && !moneyValue.substring(0, 1).equals("0")){
				moneyValue="0"+moneyValue;
			}
			moneyText.setText(moneyValue);
		}
	}

	@Override
	protected void addViewAction() {
		this.setTitle(R.string.withdraw);
		this.setLeftPic(R.drawable.icon_withe_title_back, clickListener);
	}
}
