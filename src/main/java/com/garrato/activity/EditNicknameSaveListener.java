package com.garrato.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garrato.kaka.app.R;

class EditNicknameSaveListener implements View.OnClickListener {
    final EditNicknameActivity activity;

    EditNicknameSaveListener(final EditNicknameActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        // The save button's visibility serves as the changed flag: taps while it is hidden do
        // nothing.
        if (this.activity.saveButton.getVisibility() == View.VISIBLE) {
            final String trim = this.activity.nicknameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                this.activity.showToast(R.string.nickname_empty);
            } else if (trim.length() < 2 || trim.length() > 12) {
                this.activity.showToast(R.string.nickname_length_error);
            } else {
                final Intent intent = new Intent();
                intent.putExtra("nickname", trim);
                // -1 is RESULT_OK; the trimmed nickname goes back under "nickname".
                this.activity.setResult(-1, intent);
                this.activity.finish();
            }
        }
    }
}
