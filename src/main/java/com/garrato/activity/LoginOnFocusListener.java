/*
 * Sends a logged-out user to login as soon as the watched view gains focus. Losing focus, or
 * gaining it while logged in, does nothing.
 */
package com.garrato.activity;

import android.view.View;

class LoginOnFocusListener implements View.OnFocusChangeListener {
  final PlayVideoActivity activity;
  
  LoginOnFocusListener(final PlayVideoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onFocusChange(View v, final boolean hasFocus) {
    if (hasFocus && !this.activity.presenter.isLoggedIn()) {
      this.activity.goToLogin();
    }
  }
}
