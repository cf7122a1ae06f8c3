/*
 * Withdraw confirmation screen that shows the amount from the PaymentForm parameter, asks
 * WithdrawPresenter for the bound bank card and fills the card fields in showBankCard. Button
 * clicks go to WithdrawAccountClickListener. showError turns presenter result codes into toasts,
 * bind dialogs, or, for code 0, the success screen. withdrawInfo and withdrawPresenter are
 * package-private, so other classes in the package, such as the listeners built with this
 * activity, can reach them.
 */
package com.garrato.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.BankCard;
import com.garrato.callback.BankCardView;
import com.garrato.kaka.app.R;
import com.garrato.param.PaymentForm;
import com.garrato.presenter.WithdrawPresenter;

import java.text.DecimalFormat;

public class WithdrawAccountActivity extends KKBaseActivity implements BankCardView {

	private TextView moneyText;
	private TextView bankNameText;
	private TextView cardNoText;
	private TextView userNameText;
	private TextView idCardText;
	private Button refillButton;
	private Button confirmButton;
	PaymentForm withdrawInfo;
	WithdrawPresenter withdrawPresenter;

	private View.OnClickListener clickListener = new WithdrawAccountClickListener(this);//点击事件listener

	@Override
	protected Presenter getPresenter() {
		if (withdrawPresenter == null) {
			withdrawPresenter = new WithdrawPresenter(this);
		}
		return withdrawPresenter;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_withdraw_account);
		super.onCreateContent(savedInstanceState);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		moneyText = (TextView) findViewById(R.id.withdraw_money_value);
		bankNameText = (TextView) findViewById(R.id.et_open_account);
		cardNoText = (TextView) findViewById(R.id.txt_bankId);
		userNameText = (TextView) findViewById(R.id.txt_name);
		idCardText = (TextView) findViewById(R.id.txt_idCard);
		refillButton = (Button) findViewById(R.id.btn_refill);
		withdrawInfo = (PaymentForm) this.getParam();
		// Without a form the screen closes and returns before any formatting, so withdrawInfo is
		// never read as null below.
		if(withdrawInfo==null){
			finish();
			return;
		}
		// Same formatting as the wallet: 0.5 prints ".50" and gains a leading "0", and then the
		// currency unit string is appended.
		DecimalFormat moneyFormat = new DecimalFormat(".00");
		String moneyValue = moneyFormat.format(withdrawInfo.amount);
		if(withdrawInfo.amount<0.995 && !moneyValue.substring(0, 1).equals("0")){
			moneyValue="0"+moneyValue;
		}
		moneyText.setText(moneyValue+getResString(R.string.recharge_yuan));
		// A progress indicator with empty text is shown before the card info loads.
		// withdrawPresenter must already exist here, because only getPresenter creates it.
		this.showProgress("");
		withdrawPresenter.loadPayInfo();
	}

	@Override
	protected void addViewAction() {
		this.setTitle(R.string.withdraw);
		this.setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		confirmButton.setOnClickListener(clickListener);
		refillButton.setOnClickListener(clickListener);
	}

	@Override
	public void showError(int errorCode, String error) {
		switch(errorCode){
		// Codes -400, -114 and -113, and any code not listed, all just show the message as a
		// toast.
		case -400:{
			showToast(error);
		}
		break;
		case -114: {
			showToast(error);
		}
		break;
		case -113: {
			showToast(error);
			break;
		}
		// Codes -112 and -111 show dialogs asking the user to bind a bank card or a phone number,
		// each with its own cancel and confirm listener.
		case -112: {
			new AlertDialog.Builder(this)
			.setMessage(R.string.withdraw_bind_bank_card)
			.setNegativeButton(R.string.cancel, new WithdrawAccountDismissListener(this))
			.setPositiveButton(R.string.confirm, new WithdrawAccountBankCardListener(this))
			.show();
			break;
		}
		case -111: {
			new AlertDialog.Builder(this)
			.setMessage(R.string.withdraw_bind_phone)
			.setNegativeButton(R.string.cancel, new WithdrawAccountCancelListener(this))
			.setPositiveButton(R.string.confirm, new WithdrawAccountSecurityListener(this))
			.show();
			break;
		}
		case 0: {
			// For code 0 the success screen gets the same form, and RESULT_OK is set before
			// finishing so the caller can see that the withdrawal completed.
			this.goToForResult(WithdrawSuccessActivity.class, withdrawInfo, 443);
			setResult(RESULT_OK);
			finish();
			break;
		}
		default:{
			showToast(error);
		}
		}
	}

	@Override
	public void showBankCard(BankCard bankCard) {
		bankNameText.setText(bankCard.getBank_name());
		cardNoText.setText(bankCard.getCard_no());
		userNameText.setText(bankCard.getUser_name());
		idCardText.setText(bankCard.getId_card());
	}
}
