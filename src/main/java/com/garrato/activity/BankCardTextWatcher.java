/*
 * Refreshes the BankCardActivity confirm button on every text change of the watched field, with no
 * check of its own; the before and after callbacks do nothing.
 */
package com.garrato.activity;

import android.text.Editable;
import android.text.TextWatcher;

class BankCardTextWatcher implements TextWatcher {

    final BankCardActivity activity;

    BankCardTextWatcher(BankCardActivity activity) {
	this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
	activity.updateConfirmButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
