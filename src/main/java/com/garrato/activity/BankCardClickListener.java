package com.garrato.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garrato.kaka.app.R;

class BankCardClickListener implements OnClickListener {

    final BankCardActivity activity;

    BankCardClickListener(BankCardActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	case R.id.layout_bank_of_deposit:// 选择银行
	    // The chosen bank comes back under request code 44.
	    activity.goToForResult(BankSelectionActivity.class, null, 44);
	    break;
	case R.id.view_top_left:// 返回
	    activity.finish();
	    break;
	case R.id.btn_confirm:// 确定
	    String cardNumber = activity.cardNumberInput.getText().toString();
	    String name = activity.nameInput.getText().toString();
	    String id_card = activity.idInput.getText().toString();
	    // A null bankCard means a new card. An edit sends the card again with the new bank and
	    // number (name and id are the bound card's); the server keeps one card and replaces it.
	    // The mobile is sent empty.
	    if (activity.bankCard == null) {// 新建
		activity.presenter.bindCard(activity.selectedBankId, cardNumber, id_card, name, "");
	    } else {// 修改
		activity.presenter.bindCard(activity.selectedBankId, cardNumber, id_card, name, "");
	    }
	    break;
	default:
	    break;
	}
    }
}
