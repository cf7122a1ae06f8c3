/*
 * Saves the profile editor. With userChanged false it simply closes; otherwise the trimmed
 * nickname must be non-empty and 2 to 12 characters long, or a toast is shown. A valid save shows
 * progress and then takes one of two paths. If pendingNickname is set, it goes to
 * presenter.uploadAvatar; if not, nickname, sex and avatarUrl are copied onto user and saveUser is
 * called.
 */
package com.garrato.activity;

import android.text.TextUtils;
import android.view.View;

import com.garrato.kaka.app.R;

class EditProfileSaveListener implements View.OnClickListener {
    final EditProfileActivity activity;

    EditProfileSaveListener(final EditProfileActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        if (!this.activity.userChanged) {
            this.activity.finish();
        } else {
            final String trim = this.activity.nicknameText.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                this.activity.showToast(R.string.nickname_empty);
            } else if (trim.length() < 2 || trim.length() > 12) {
                this.activity.showToast(R.string.nickname_length_error);
            } else {
                this.activity.showProgress("");
                // pendingNickname is the string stored by EditProfileUploadCallback, which also
                // sets userChanged; while it is non-null, this branch copies no fields onto user.
                if (this.activity.pendingNickname != null) {
                    this.activity.presenter.uploadAvatar(this.activity.pendingNickname);
                } else {
                    this.activity.user.setNickname(trim);
                    this.activity.user.setSex(this.activity.sex);
                    this.activity.user.setAvatar_url(this.activity.avatarUrl);
                    this.activity.presenter.saveUser(this.activity.user);
                }
            }
        }
    }
}
