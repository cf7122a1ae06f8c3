/*
 * Handles one music page. It queues the refresh message first, then on success keeps the reply as
 * paging state, appends its musics and calls refreshMusics; on error it shows the reason.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.MusicListP;

class MusicListCallback extends ResultCallback<MusicListP> {
	final MusicListPresenter presenter;

	MusicListCallback(MusicListPresenter presenter) {
		this.presenter = presenter;
	}
	@Override
	public void onResult(MusicListP result) {
		presenter.postRefresh();
		if (presenter.checkCallbackData(result, true)) {
			if (result.getError()==result.ErrorNone) {
				
			presenter.musicList = result;
			if (result.getMusics()!=null) {
				presenter.musics.addAll(result.getMusics());
			}

			presenter.view.refreshMusics();				
			}else{
			presenter.view.showToast(result.getError_reason());
			}
		}
	}
}
