/*
 * Handles the delete button in the long-press popup: it hides the popup, then deletes the chat
 * user whose index ItemLongClickListener stored in selectedPosition.
 */
package com.garrato.dynamic;

import android.view.View;
import android.view.View.OnClickListener;

import com.garrato.kaka.app.R;

/**
 * 删除点击
 */
class DeleteClickListener implements OnClickListener {
  final PrivateMessageFragment owner;

  DeleteClickListener(PrivateMessageFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_delete:
        owner.popupWindow.dismiss();
        owner.messagePresenter.deleteChatUser(owner.selectedPosition);
        break;

      default:
        break;
    }
  }
}
