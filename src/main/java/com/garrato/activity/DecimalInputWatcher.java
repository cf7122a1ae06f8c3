/*
 * Keeps a numeric input field to a decimal form with at most two fraction digits, editing the text
 * in place after each change.
 */
package com.garrato.activity;

import android.text.Editable;
import android.text.TextWatcher;

class DecimalInputWatcher implements TextWatcher {
  final PlayVideoActivity activity;
  
  DecimalInputWatcher(final PlayVideoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    final String text = s.toString();
    final int dotIndex = text.indexOf(".");
    // A dot typed as the first character is removed, so "." becomes empty.
    if (dotIndex == 0) {
      s.delete(0,1);
    } else if(dotIndex != -1) {
      // For "12.345", dotIndex is 2 and 6-2-1 = 3 > 2, so delete(5, 6) gives "12.34". Each edit
      // here calls afterTextChanged again, so a longer paste loses one digit per call until two
      // remain.
      if ((text.length()-dotIndex-1) > 2) {
        s.delete(dotIndex+3, dotIndex+4);
      }
    }
  }
}
