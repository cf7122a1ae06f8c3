/*
 * Runs on every change to the nickname field. It shows the save button once the text is non-empty
 * and differs from the stored nickname, and it never hides the button again. If filterNickname
 * returns something different from the current text, the field is overwritten with the filtered
 * result.
 */
package com.garrato.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class EditNicknameTextWatcher implements TextWatcher {
    final EditNicknameActivity activity;

    EditNicknameTextWatcher(final EditNicknameActivity activity) {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(final Editable editable) {
    }

    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        if (!TextUtils.equals(this.activity.nickname, charSequence.toString()) && !TextUtils.isEmpty(charSequence)) {
            this.activity.saveButton.setVisibility(View.VISIBLE);
        }
        final String text = this.activity.nicknameEdit.getText().toString();
        final String nickname = this.activity.filterNickname(text.toString());
        // setText fires this callback again, so this equality check is what ends the cycle once
        // the filtered text is stable.
        if (!text.equals(nickname)) {
            this.activity.nicknameEdit.setText(nickname);
        }
    }
}
