/*
 * Click handler for the private-message page's top-right button; it opens the add-friend screen
 * through the owning fragment.
 */
package com.garrato.dynamic;

import android.view.View;
import android.view.View.OnClickListener;

import com.garrato.activity.AddFriendActivity;
import com.garrato.kaka.app.R;

/**
 * 右上角的添加按钮
 */
class AddFriendClickListener implements OnClickListener {
  final PrivateMessageFragment owner;

  AddFriendClickListener(PrivateMessageFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Only a view with the view_top_right id navigates, and any other id does nothing.
    switch (v.getId()) {
      case R.id.view_top_right:
        owner.goTo(AddFriendActivity.class);
        break;

      default:
        break;
    }
  }
}
