/*
 * Routes clicks on the first bank card screen by view id. The bank row opens bank selection for a
 * result with request code 44, the top-left view closes the screen, and confirm sends the entered
 * details to the presenter.
 */
package com.garrato.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garrato.kaka.app.R;

class BankCardFirstClickListener implements OnClickListener {

    final BankCardFirstActivity activity;

    BankCardFirstClickListener(BankCardFirstActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	case R.id.layout_bank_of_deposit:// 选择银行
	    activity.goToForResult(BankSelectionActivity.class, null, 44);
	    break;
	case R.id.view_top_left:// 返回
	    activity.finish();
	    break;
	case R.id.btn_confirm:// 确定
	    String cardNumber = activity.cardNumberInput.getText().toString();
	    String name = activity.nameInput.getText().toString();
	    String id_card = activity.idInput.getText().toString();
	    // The arguments go as bank id, card number, id, name and then an empty string, which is
	    // not the order the fields are read above.
	    activity.presenter.bindCard(activity.selectedBankId, cardNumber, id_card, name, "");
	    break;	    
	default:
	    break;
	}
    }
}
