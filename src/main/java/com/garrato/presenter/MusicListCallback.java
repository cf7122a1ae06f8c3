/*
 * Appends a music menu response to MusicMenuPresenter's menus and has the view show them, or
 * toasts the error reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.MusicListP;

class MusicListCallback extends ResultCallback<MusicListP> {
        final MusicMenuPresenter presenter;

        MusicListCallback(MusicMenuPresenter musicmenupresenter) {
            super();
            presenter = musicmenupresenter;
        }

        @Override
        public void onResult(MusicListP musiclistp) {
            // A response that checkCallbackData rejects produces no view call at all.
            if (presenter.checkCallbackData(musiclistp, true)) {
                if (musiclistp.getError() == musiclistp.ErrorNone) {
                    // The response becomes the next request. showMusicMenus fires only on success, and
                    // there is no finish call.
                    presenter.request = musiclistp;
                    // Menus are appended, and loadMusicMenus never clears them, so each load adds
                    // to what earlier loads gathered.
                    if (musiclistp.getMenus() != null)
                        presenter.menus.addAll(musiclistp.getMenus());
                    presenter.view.showMusicMenus();
                } else {
                    presenter.view.showToast(musiclistp.getError_reason());
                }
            }
        }
    }
