/*
 * Receives the string result, marks the profile as changed, keeps the string as pendingNickname
 * for EditProfileSaveListener, and shows it in avatarImage by parsing it as a URI.
 */
package com.garrato.activity;

import android.net.Uri;

import com.app.api.ResultCallback;

class EditProfileUploadCallback extends ResultCallback<String> {
    final EditProfileActivity activity;

    EditProfileUploadCallback(final EditProfileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(final String pendingNickname) {
        this.activity.userChanged = true;
        this.activity.pendingNickname = pendingNickname;
        this.activity.avatarImage.setImageURI(Uri.parse(pendingNickname));
    }
}
