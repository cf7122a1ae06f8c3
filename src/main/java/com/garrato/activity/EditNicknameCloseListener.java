/*
 * Closes the nickname editor without setting a result, so the typed text is not returned.
 */
package com.garrato.activity;

import android.view.View;

class EditNicknameCloseListener implements View.OnClickListener {
    final EditNicknameActivity activity;

    EditNicknameCloseListener(final EditNicknameActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.finish();
    }
}
