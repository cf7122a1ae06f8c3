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

    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    /**
     * The save button appears once the text is non-empty and differs from the original nickname;
     * it is never hidden here.
     */
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        if (!TextUtils.equals(this.activity.nickname, charSequence.toString()) && !TextUtils.isEmpty(charSequence)) {
            this.activity.saveButton.setVisibility(View.VISIBLE);
        }
        final String string = this.activity.nicknameEdit.getText().toString();
        final String nickname = this.activity.filterNickname(string.toString());
        // setText runs only when filtering changed the text. That call re-enters onTextChanged,
        // and this equality check ends the recursion.
        if (!string.equals(nickname)) {
            this.activity.nicknameEdit.setText(nickname);
        }
    }
}
