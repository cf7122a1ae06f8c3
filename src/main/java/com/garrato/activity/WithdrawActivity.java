/*
 * Withdraw entry screen with a list plus footer, an input whose hint shows the available amount,
 * and a withdraw button. List taps go to WithdrawListItemClickListener and button taps go to
 * WithdrawButtonsClickListener. showError maps WithdrawPresenter result codes the same way as the
 * account screen, but opens the bind dialogs through its own helper methods. The screen closes
 * itself when any screen it started returns RESULT_OK, and showBankCard does nothing here.
 */
package com.garrato.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.BankCard;
import com.garrato.callback.BankCardView;
import com.garrato.kaka.app.R;
import com.garrato.param.PaymentForm;
import com.garrato.presenter.WithdrawPresenter;

/**
 * 
 * 说明: 提现页面
 * <br>
 */
public class WithdrawActivity extends KKBaseActivity implements BankCardView {
	private ListView listView;

	/**
	 * 提现界面输入密码
	 */
	EditText passwordEdit;
	/**
	 * passwordEdit, withdrawPresenter, retryCount and withdrawInfo are package-private, so other
	 * classes in this package, such as the listeners built with this activity, can reach them.
	 */
	WithdrawPresenter withdrawPresenter;

	/**
	 * 验证密码的次数
	 */
	int retryCount=3;
	PaymentForm withdrawInfo=null;
	private AdapterView.OnItemClickListener itemClickListener = new WithdrawListItemClickListener(this);//list点击事件
	private View.OnClickListener clickListener = new WithdrawButtonsClickListener(this);//button点击事件

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Finishing on RESULT_OK lets a completed follow-up screen close this one too; super still
		// runs after finish().
		if(resultCode == RESULT_OK){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected Presenter getPresenter() {
		if(withdrawPresenter == null){
			withdrawPresenter = new WithdrawPresenter(this);
		}
		return withdrawPresenter;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_withdraw);
		super.onCreateContent(savedInstanceState);
		listView = (ListView) findViewById(R.id.list);
		View footerView = LayoutInflater.from(this).inflate(R.layout.listview_withdraw_footer, null);
		listView.addFooterView(footerView);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		withdrawInfo = (PaymentForm) this.getParam();
		if(withdrawInfo!=null){
			// The raw double is appended without formatting, so an amount of 12.5 gives the hint
			// text followed by "12.5"; with no form, the layout's hint stays.
			passwordEdit.setHint(this.getResString(R.string.withdraw_money_value_hint)+withdrawInfo.amount);
		}
		passwordEdit.addTextChangedListener(new WithdrawAmountTextWatcher(this));
	}

	@Override
	protected void addViewAction() {
		this.setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		this.setRightText(R.string.withdraw_rule, clickListener);
		this.setTitle(R.string.withdraw);
		listView.setOnItemClickListener(itemClickListener);
		this.findViewById(R.id.btn_immediately_withdraw).setOnClickListener(clickListener);

	}

	/**
	 * 提示用户绑定手机号码
	 * 
	 */
	private void showBindPhoneDialog() {
		new AlertDialog.Builder(this)
		.setMessage(R.string.withdraw_bind_phone)
		.setNegativeButton(R.string.cancel, new WithdrawCancelListener(this))
		.setPositiveButton(R.string.confirm, new WithdrawSecurityListener(this))
		.show();
	}


	/**
	 * 提示用户绑定银行卡
	 * 
	 */
	private void showBindBankDialog() {
		new AlertDialog.Builder(this)
		.setMessage(R.string.withdraw_bind_bank_card)
		.setNegativeButton(R.string.cancel, new WithdrawDismissListener(this))
		.setPositiveButton(R.string.confirm, new WithdrawBankCardListener(this))
		.show();
	}


	@Override
	public void showError(int errorCode, String error) {
		switch(errorCode){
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
		case -112: {
			showBindBankDialog();
			break;
		}
		case -111: {
			showBindPhoneDialog();
			break;
		}
		case 0: {
			// For code 0 the success screen opens with the same form, and this screen closes
			// without setting a result.
			this.goToForResult(WithdrawSuccessActivity.class, withdrawInfo, 443);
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

	}
}
