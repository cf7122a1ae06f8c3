/*
 * Sends the watched text to the activity's handler as a message with what 2 and the text as a
 * String.
 */
package com.garrato.activity;

import android.os.Message;
import android.text.Editable;

class EditTextPostRunnable implements Runnable {
  private final Editable text;
  final AddFriendTextWatcher owner;
  
  EditTextPostRunnable(final AddFriendTextWatcher owner, final Editable text) {
    this.owner = owner;
    this.text = text;
  }
  
  @Override
  public void run() {
    final Message msg = this.owner.activity.handler.obtainMessage();
    msg.what = 2;
    // The Editable is read when run executes, not when this runnable was built, so the message
    // carries the text as it is at that moment.
    msg.obj = text.toString();
    this.owner.activity.handler.sendMessage(msg);
  }
}
