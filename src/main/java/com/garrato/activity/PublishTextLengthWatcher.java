/*
 * Caps the edited text at 450 characters by cutting off anything past that after each change.
 */
package com.garrato.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PublishTextLengthWatcher implements TextWatcher {
  final PublishActivity activity;
  
  PublishTextLengthWatcher(final PublishActivity activity) {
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
    // 限制450字
    if (s.length() > 450) {
      // A paste that leaves 460 characters has characters 450 to 459 removed. That edit calls
      // afterTextChanged again, which sees 450 and changes nothing.
      s.replace(450, s.length(), "");
    }

  }
}
