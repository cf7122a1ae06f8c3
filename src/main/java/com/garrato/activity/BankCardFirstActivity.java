/*
 * Bank card binding screen for first setup. It always loads the current card through
 * SecurityBindPresenter and fills every field from it. Once the card is saved, it opens
 * WithdrawAccountActivity with the PaymentForm it received and closes itself. The confirm button
 * is enabled only when nameValid, cardValid and idValid are all true. Each input has its own
 * watcher class, and BankCardFirstClickListener handles back, the bank row and confirm.
 */
package com.garrato.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.BankB;
import com.app.model.protocol.bean.BankCard;
import com.garrato.param.PaymentForm;
import com.garrato.callback.BankCardListView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.SecurityBindPresenter;

/*
 * 设置银行卡,成功后进入提现账户页
 */
public class BankCardFirstActivity extends KKBaseActivity implements
		BankCardListView {

	EditText nameInput, cardNumberInput, idInput; // input
	private TextView bankNameText;
	private View bankLayout;

	SecurityBindPresenter presenter;

	private Button confirmButton;

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new SecurityBindPresenter(this);
		}
		return presenter;
	}

	/**
	 * Read by updateConfirmButton; they start false and are only read within this class.
	 */
	boolean nameValid, cardValid, idValid;

	/* 绑定银行卡数据 */
	private PaymentForm bankCardParam = null;
	int selectedBankId = -1;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		tips = false;
		setContentView(R.layout.activity_bank_card);
		super.onCreateContent(savedInstanceState);
		bankLayout = findViewById(R.id.layout_bank_of_deposit);
		bankNameText = (TextView) findViewById(R.id.txt_bank_of_deposit);
		nameInput = (EditText) findViewById(R.id.edt_real_name);
		cardNumberInput = (EditText) findViewById(R.id.edt_bank_card);
		idInput = (EditText) findViewById(R.id.edt_ss_number);
		
		// The PaymentForm passed in is kept only so it can be forwarded to the withdraw account
		// screen after saving.
		bankCardParam = (PaymentForm) getParam();
		// The card is requested whether or not a parameter was passed in.
		showProgress("");
		presenter.loadBankCard();
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		// setBackground needs API 16, so older versions get the same gray shape through
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			confirmButton.setBackground(getResources().getDrawable(
					R.drawable.shape_button_gray));
		else {
			confirmButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shape_button_gray));
		}

	}

	@Override
	protected void addViewAction() {
		setTitle(R.string.security_bank_card_information);
		this.showLeftBack(clickListener);
		confirmButton.setOnClickListener(clickListener);
		// This runs with all three flags still false, so the button starts gray and unclickable.
		updateConfirmButton();
		bankLayout.setOnClickListener(clickListener);
		// Watchers
		nameInput.addTextChangedListener(nameWatcher);
		cardNumberInput.addTextChangedListener(cardWatcher);
		idInput.addTextChangedListener(idWatcher);
	}

	// clickListener与 watcher

	private View.OnClickListener clickListener = new BankCardFirstClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK result that carries a BankB replaces the selected bank id and name,
		// whatever the request code.
		if (resultCode == RESULT_OK) {
			BankB bank = (BankB) getParam(data);
			if (bank != null) {
				selectedBankId = bank.id;
				bankNameText.setText(bank.name);
			}
		}
	}

	@Override
	public void showBankCard(BankCard card) {
		// Every field is overwritten from the card, even with empty values, and none is locked.
		selectedBankId = card.getBank_id();
		bankNameText.setText(card.getBank_name());
		cardNumberInput.setText(card.getCard_no());

		String name = card.getUser_name();
		String id = card.getId_card();
		nameInput.setText(name);
		
		idInput.setText(id);

	}

	private TextWatcher nameWatcher = new BankCardFirstFieldOneWatcher(this);

	private TextWatcher cardWatcher = new BankCardFirstFieldTwoWatcher(this);

	private TextWatcher idWatcher = new BankCardFirstFieldThreeWatcher(this);

	@Override
	public void onCardSaved() {
		setResult(RESULT_OK);
		// RESULT_OK is set first; then the withdraw screen is opened with request code 443, and
		// this screen finishes.
		goToForResult(WithdrawAccountActivity.class, bankCardParam ,
				443);
		finish();
	}

	final void updateConfirmButton() {
		if (nameValid && cardValid && idValid) {
			confirmButton.setBackgroundResource(R.drawable.shape_button_green);
			confirmButton.setClickable(true);
		} else {
			confirmButton.setBackgroundResource(R.drawable.shape_button_gray);
			confirmButton.setClickable(false);
		}
	}

}
