/*
 * Starts saving and playing on the music presenter only when the asynchronous call reports true;
 * false leaves everything unchanged.
 */
package com.garrato.model;

import com.app.api.ResultCallback;

class BooleanCallback extends ResultCallback<Boolean> {
    final MusicListPresenter owner;

    BooleanCallback(MusicListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(Boolean isSaved) {
        if (isSaved) {
            owner.saveAndPlay();
        }
    }
}
