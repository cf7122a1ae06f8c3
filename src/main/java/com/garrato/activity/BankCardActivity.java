/*
 * Form for binding a bank card: real name, card number, id number, and a bank chosen on another
 * screen. A BankCard passed in as the screen parameter is shown at once. Without one, the
 * SecurityBindPresenter loads the current card and calls showBankCard. updateConfirmButton keeps
 * the confirm button gray and unclickable until all four fields hold text; it reruns after a bank
 * result and after a card is shown. The inputs share one BankCardTextWatcher.
 * BankCardClickListener handles back, the bank row and confirm, and onCardSaved returns RESULT_OK
 * and closes.
 */
package com.garrato.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.BankB;
import com.app.model.protocol.bean.BankCard;
import com.garrato.callback.BankCardListView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.SecurityBindPresenter;

/*
 * 设置银行卡
 */
public class BankCardActivity extends KKBaseActivity implements BankCardListView {


	// Views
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

	/* 绑定银行卡数据 */
	int selectedBankId = -1;
	BankCard bankCard = null;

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
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		// setBackground exists only from API 16, so older versions use setBackgroundDrawable with
		// the same gray shape.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			confirmButton.setBackground(getResources().getDrawable(
					R.drawable.shape_button_gray));
		else {
			confirmButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shape_button_gray));
		}

		// With no card parameter, the fields start empty and progress is shown while the presenter
		// loads the card.
		bankCard = (BankCard) getParam();
		if (bankCard == null) {
			showProgress("");
			presenter.loadBankCard();
		} else
			showBankCard(bankCard);
	}

	@Override
	protected void addViewAction() {
		setTitle(R.string.security_bank_card_information);
		this.setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		confirmButton.setOnClickListener(clickListener);
		updateConfirmButton();
		bankLayout.setOnClickListener(clickListener);
		// Watchers
		nameInput.addTextChangedListener(textWatcher);
		cardNumberInput.addTextChangedListener(textWatcher);
		idInput.addTextChangedListener(textWatcher);
	}

	// clickListener与 watcher

	private View.OnClickListener clickListener = new BankCardClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK result is taken as a bank choice, whatever the request code; a missing
		// BankB leaves the current choice unchanged.
		if (resultCode == RESULT_OK) {
			BankB bank = (BankB) getParam(data);
			if (bank != null) {
				selectedBankId = bank.id;
				bankNameText.setText(bank.name);
				updateConfirmButton();
			}
		}
	}

	@Override
	public void showBankCard(BankCard card) {
		String name = card.getUser_name();
		String id = card.getId_card();
		// Name and id are filled, locked and grayed only when the card has them, and empty values
		// leave the fields editable. The card number and bank name are not taken from the card
		// here.
		if (!TextUtils.isEmpty(name)) {
			nameInput.setText(name);
			nameInput.setEnabled(false);
			nameInput.setTextColor(getResources().getColor(R.color.color_gray));
		}
		if (!TextUtils.isEmpty(id)) {
			idInput.setText(id);
			idInput.setEnabled(false);
			idInput.setTextColor(getResources().getColor(R.color.color_gray));
		}
		updateConfirmButton();
	}

	private TextWatcher textWatcher = new BankCardTextWatcher(this);

	@Override
	public void onCardSaved() {
		setResult(RESULT_OK);
		finish();
	}

	final void updateConfirmButton() {
		// TextUtils.isEmpty checks only for zero length, so a field holding only spaces counts as
		// filled.
		if (TextUtils.isEmpty(bankNameText.getText())
				|| TextUtils.isEmpty(cardNumberInput.getText())
				|| TextUtils.isEmpty(nameInput.getText())
				|| TextUtils.isEmpty(idInput.getText())) {
			confirmButton.setBackgroundResource(R.drawable.shape_button_gray);
			confirmButton.setClickable(false);
		} else {
			confirmButton.setBackgroundResource(R.drawable.shape_button_green);
			confirmButton.setClickable(true);
		}
	}
}
