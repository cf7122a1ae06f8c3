/*
 * Handles the private chat screen's buttons: the report popup, leaving, sending text and blocking.
 * Each presenter call targets chatUser.user_id. Leaving clears that user's unread state before
 * finishing, and blocking or cancelling closes the report popup.
 */
package com.garrato.activity;

import android.text.TextUtils;
import android.view.View;

import com.garrato.kaka.app.R;

class PrivateMessageClickListener implements View.OnClickListener {
  final PrivateMessageDetailActivity activity;

  PrivateMessageClickListener(final PrivateMessageDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.view_top_right:
        this.activity.showReportPopup();
        break;
      case R.id.view_top_left:
        this.activity.presenter.clearUnread(this.activity.chatUser.user_id);
        this.activity.finish();
        break;
      case R.id.tv_send_message:
        final String text = this.activity.inputEdit.getText().toString().trim();
        // Trimmed empty text is refused with a toast. Otherwise the send button is made
        // unclickable before the message goes out with type text/plain.
        if (TextUtils.isEmpty(text)) {
          this.activity.showToast(R.string.message_content_no_null);
          return;
        }
        this.activity.setSendClickable(false);
        this.activity.presenter.sendMessage(this.activity.chatUser.user_id, "text/plain", text);
        break;
      case R.id.btn_pull_black:
        this.activity.presenter.pullBlackUser(this.activity.chatUser.user_id);
        this.activity.reportPopup.dismiss();
        break;
      case R.id.btn_cancel:
        this.activity.reportPopup.dismiss();
        break;
    }
  }
}
