/*
 * Dispatches taps on the three buttons by view id to the activity and its presenter, reading the
 * search field directly from the activity; any other id does nothing.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

/**
 * Buttons of SelectFollowUserChatActivity: back, search and clear.
 */
class ClickListener implements View.OnClickListener {
    final SelectFollowUserChatActivity activity;

    ClickListener(SelectFollowUserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_top_left:
                activity.finish();
                break;
            case R.id.linear_search: {
                // The key is trimmed before checkSearchKey decides whether to search, so a field
                // of only spaces reaches it as empty.
                String key = activity.searchEdit.getText().toString().trim();
                if (activity.checkSearchKey(key)) {
                    activity.presenter.search(key);
                }
                break;
            }
            case R.id.imgView_clear:
                // An empty field lists the followed users again.
                activity.searchEdit.setText("");
                activity.presenter.loadData();
                break;
        }
    }
}
