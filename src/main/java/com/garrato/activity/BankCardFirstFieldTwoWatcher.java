/*
 * Keeps the activity's cardValid flag in step with the watched text: each change sets it true for
 * non-empty text and false for empty text, then refreshes the confirm button.
 */
package com.garrato.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class BankCardFirstFieldTwoWatcher implements TextWatcher {

    final BankCardFirstActivity activity;

    BankCardFirstFieldTwoWatcher(BankCardFirstActivity activity) {
	this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
	// TextUtils.isEmpty treats null and zero-length text alike, so both clear the flag.
	if (!TextUtils.isEmpty(s))
	    activity.cardValid = true;
	else
	    activity.cardValid = false;
	activity.updateConfirmButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
