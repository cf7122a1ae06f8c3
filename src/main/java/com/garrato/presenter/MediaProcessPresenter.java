/*
 * Splits a video clip into separate video and audio files on a worker thread, then reports success
 * or failure to a MediaProcessView through MediaProcessHandler.
 */
package com.garrato.presenter;

import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.ui.ViewCallback;
import com.garrato.kaka.app.KaKaMedia;

/***
 *  Responsible for processing the audio and video
 * */
public class MediaProcessPresenter extends Presenter{
	com.garrato.callback.MediaProcessView view;
	KaKaMedia media = new KaKaMedia();
	Handler handler;

	public MediaProcessPresenter(com.garrato.callback.MediaProcessView view) {
		this.view = view;
		// The handler is created without an explicit Looper, so it binds to the constructing
		// thread's Looper; construct this presenter on the main thread so that view callbacks run
		// there.
		handler = new MediaProcessHandler(this);
	}


	public void processVideo(final String path, final long startTime, final long endTime){
			// Each call starts a new thread, and every such thread works through this presenter's
			// single media field.
			new Thread(new MediaProcessRunnable(this,path, startTime, endTime)).start();
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}
	
	
}
