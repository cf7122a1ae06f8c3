/*
 * Handles clicks on the invitation prize screen: the top-left view finishes the activity and every
 * other id does nothing.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

class InvitationPrizeClickListener implements View.OnClickListener {
    final InvitationPrizeActivity activity;

    InvitationPrizeClickListener(final InvitationPrizeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.view_top_left: {
                this.activity.finish();
            }
            default: {
            }
        }
    }
}
