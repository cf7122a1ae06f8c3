/*
 * Closes the fans list screen when its close view is clicked; no result is set.
 */
package com.garrato.activity;

import android.view.View;

class FansListCloseListener implements View.OnClickListener {
    final FansListActivity activity;

    FansListCloseListener(final FansListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.finish();
    }
}
