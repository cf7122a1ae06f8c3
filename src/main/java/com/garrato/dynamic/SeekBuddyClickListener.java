/*
 * Opens the add-friend screen when the find-friends text is clicked; views with any other id are
 * ignored.
 */
package com.garrato.dynamic;

import android.view.View;
import android.view.View.OnClickListener;

import com.garrato.activity.AddFriendActivity;
import com.garrato.kaka.app.R;

class SeekBuddyClickListener implements OnClickListener {
  final DynamicFragment owner;

  SeekBuddyClickListener(DynamicFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_seek_buddy:
        owner.goTo(AddFriendActivity.class);
        break;

      default:
        break;
    }
  }
}
