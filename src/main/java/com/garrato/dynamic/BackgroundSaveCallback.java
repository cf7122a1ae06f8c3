/*
 * Camera-flow callback from MyselfFragment's background tap: the string it receives goes unchanged
 * to the presenter's uploadImage under "background".
 */
package com.garrato.dynamic;

import com.app.api.ResultCallback;

class BackgroundSaveCallback extends ResultCallback<String> {
    final MyselfFragment owner;

    BackgroundSaveCallback(MyselfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        owner.presenter.uploadImage("background",
                s);
    }
}
