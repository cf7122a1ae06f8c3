/*
 * Reports a finished QQ friend share to the presenter as qqfriend, reaching it through the click
 * listener's activity.
 */
package com.garrato.activity;

import com.garrato.presenter.SimpleCallback;

class QQFriendShareCallback implements SimpleCallback {
  final PlayVideoClickListener parent;
  
  QQFriendShareCallback(final PlayVideoClickListener parent) {
    this.parent = parent;
  }
  
  @Override
  public void call() {
    this.parent.activity.presenter.reportShare("qqfriend");
  }
}
