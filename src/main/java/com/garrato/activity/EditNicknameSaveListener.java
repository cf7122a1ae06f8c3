/*
 * Validates and returns the edited nickname on save. Clicks do nothing while the save button is
 * not visible; EditNicknameTextWatcher makes it visible once the text is non-empty and differs
 * from the old nickname. A trimmed value that is empty, or outside 2 to 12 characters, shows a
 * toast and keeps the screen open.
 */
package com.garrato.activity;

import android.app.Activity;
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
        if (this.activity.saveButton.getVisibility() == View.VISIBLE) {
            final String trim = this.activity.nicknameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                this.activity.showToast(R.string.nickname_empty);
            } else if (trim.length() < 2 || trim.length() > 12) {
                this.activity.showToast(R.string.nickname_length_error);
            } else {
                final Intent intent = new Intent();
                intent.putExtra("nickname", trim);
                // The trimmed nickname goes back under "nickname".
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            }
        }
    }
}
