/*
 * Read-only view of the bound bank card. It reuses the bank card layout with every input disabled
 * and grayed, hides the bank row arrow, relabels the confirm button as modify, and fills the
 * fields from the card SecurityBindPresenter loads. BankCardUpdateClickListener handles back and
 * modify. When request 452 comes back with RESULT_OK, the card is loaded again and RESULT_OK is
 * set for this screen's own caller.
 */
package com.garrato.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.BankCard;
import com.garrato.callback.BankCardListView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.SecurityBindPresenter;

/**
 * 给出绑定的银行卡信息,不可change
 */
public class BankCardUpdateActivity extends KKBaseActivity implements BankCardListView { 
	
	//Views
	private EditText nameInput, cardNumberInput, idInput;
	private TextView bankNameText;
	
	private View bankLayout;
	
	private Button confirmButton;//修改
	
	private SecurityBindPresenter presenter;
	private int bankId = -1;
	/**
	 * Holds the last card passed to showBankCard; it stays null until that first runs.
	 */
	BankCard bankCard = null;
	private Resources resources;
	
	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new SecurityBindPresenter(this);
		}
		return presenter;
	}
	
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
		confirmButton.setText(R.string.security_modify);
		resources = getResources();
		// INVISIBLE hides the arrow but keeps its space in the layout.
		findViewById(R.id.imgView_arrow).setVisibility(View.INVISIBLE);
		bankNameText.setEnabled(false);
		bankNameText.setTextColor(resources.getColor(R.color.color_gray));
		cardNumberInput.setEnabled(false);
		cardNumberInput.setTextColor(resources.getColor(R.color.color_gray));
		idInput.setEnabled(false);
		idInput.setTextColor(resources.getColor(R.color.color_gray));
		nameInput.setEnabled(false);
		nameInput.setTextColor(resources.getColor(R.color.color_gray));

	
		//已有银行卡
		showProgress("");
		// The fields start empty and are filled by showBankCard once the card arrives.
		presenter.loadBankCard();		
	}
	
	@Override
	protected void addViewAction() {
		setTitle(R.string.security_bank_card_information);
		setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		confirmButton.setOnClickListener(clickListener);
	}
	
	
	private View.OnClickListener clickListener = new BankCardUpdateClickListener(this);
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the result code and request code 452 must match, and other results are ignored. The
		// card is reloaded so the changed data shows, and RESULT_OK is passed on to this screen's
		// caller.
		if (resultCode == RESULT_OK
				&& requestCode == 452) {
			showProgress("");
			presenter.loadBankCard();		
			this.setResult(RESULT_OK);
		}
		
	}
	
	
	
	@Override
	public void showBankCard(BankCard card) {
		// All four fields are overwritten, and since they stay disabled the user cannot edit them.
		bankCard = card;
		
		bankNameText.setText(card.getBank_name());
		cardNumberInput.setText(card.getCard_no());
		String name = card.getUser_name();
		String id = card.getId_card();
		nameInput.setText(name);
		idInput.setText(id);
		
	}
	

	@Override
	public void onCardSaved() {
		setResult(RESULT_OK);
		finish();
	}

}
