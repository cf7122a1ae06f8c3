/*
 * Limits the recharge amount field to two decimal places and tidies a bare dot or a leading zero.
 * It does this by rewriting the field while the user types.
 */
package com.garrato.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher{
	
	final RechargeOtherActivity activity;
	
	
	AmountTextWatcher(RechargeOtherActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
		if (s.toString().contains(".")) {
			// Digits beyond the second decimal are cut. For "12.345" the dot is at index 2 and the
			// length is 6, so 6-1-2=3 > 2 and the text becomes "12.34".
			if (s.length()-1-s.toString().indexOf(".")>2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".")+3);
				activity.amountEdit.setText(s);
				activity.amountEdit.setSelection(s.length());
			}
		}
		// A field holding only "." becomes "0.", with the cursor placed after the dot.
		if (s.toString().trim().substring(0).equals(".")) {
			s= "0"+s;
			activity.amountEdit.setText(s);
			activity.amountEdit.setSelection(2);
		}
		
		
		// A leading zero not followed by a dot is cut back to "0". Typing "05" leaves "0" with the
		// cursor after it.
		if (s.toString().startsWith("0")
				&& s.toString().trim().length()>1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				activity.amountEdit.setText(s.subSequence(0, 1));
				activity.amountEdit.setSelection(1);
				return;
			}
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
