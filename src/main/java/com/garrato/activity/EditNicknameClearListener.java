/*
 * Empties the nickname field and shows the current nickname as its hint, so the old value stays
 * visible while the field is blank.
 */
package com.garrato.activity;

import android.view.View;

class EditNicknameClearListener implements View.OnClickListener {
    final EditNicknameActivity activity;

    EditNicknameClearListener(final EditNicknameActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.nicknameEdit.setText("");
        this.activity.nicknameEdit.setHint(this.activity.nickname);
    }
}
