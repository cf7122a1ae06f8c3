package com.garrato.presenter;

import com.garrato.kaka.app.KaKaMedia;

class VideoSizeTask implements Runnable{
	final VideoSizePresenter presenter;
	
	VideoSizeTask(VideoSizePresenter videoSizePresenter){
		presenter = videoSizePresenter;
	}
	
	@Override
	public void run() {
		// Runs on a worker thread, so previewForm, pending and the onVideoSizeLoaded call are all touched
		// off the main thread.
		KaKaMedia media = new KaKaMedia();
		
		media.openMedia(presenter.previewForm.video, false);
		int w = media.getVideoWidth();
		int h = media.getVideoHeight();
		presenter.previewForm.width = h;
		presenter.previewForm.height = w;
		
		media.closeMedia();
		
		presenter.pending = false;
		presenter.view.onVideoSizeLoaded();
	}
}
