/*
 * Closes the follow list screen when its close view is clicked; no result is set.
 */
package com.garrato.activity;

import android.view.View;

class FollowListCloseListener implements View.OnClickListener {
    final FollowListActivity activity;

    FollowListCloseListener(final FollowListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.finish();
    }
}
