/*
 * Routes clicks on the add-friend screen by view id. The top-left view closes the screen, and the
 * search view sends the trimmed input to presenter.searchUsers only when isValidKeyword accepts
 * it. The clear icon empties the input and calls refreshUsers.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

class AddFriendClickListener implements View.OnClickListener {
    final AddFriendActivity activity;

    AddFriendClickListener(final AddFriendActivity addFriendActivity) {
        super();
        this.activity = addFriendActivity;
    }

    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.view_top_left: {
                this.activity.finish();
                break;
            }
            case R.id.linear_search: {
                // Trimming first keeps leading and trailing spaces out of both the validity check
                // and the search.
                final String trim = this.activity.searchInput.getText().toString().trim();
                if (this.activity.isValidKeyword(trim)) {
                    this.activity.presenter.searchUsers(trim);
                }
                break;
            }
            case R.id.imgView_clear: {
                this.activity.searchInput.setText("");
                this.activity.presenter.refreshUsers();
                break;
            }
            default: {
            }
        }
    }
}
