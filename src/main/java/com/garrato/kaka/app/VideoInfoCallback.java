/*
 * Opens PlayVideoActivity with the fetched video as its data, but only when the result is non-null
 * and reports ErrorNone; otherwise it does nothing.
 */
package com.garrato.kaka.app;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.VideoB;
import com.garrato.activity.PlayVideoActivity;

 class VideoInfoCallback extends ResultCallback<VideoB> {

	final TipManager presenter;
	
	VideoInfoCallback(TipManager presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onResult(VideoB data) {
		if(data != null && data.getError() == data.ErrorNone)
			presenter.navigate(PlayVideoActivity.class, data, false);
	}

}
