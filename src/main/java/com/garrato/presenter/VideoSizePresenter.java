/*
 * Starts reading the preview video's size on a new thread as soon as it is built. pending stays
 * true until VideoSizeTask has stored the size in previewForm, and it is volatile so that
 * isPending on another thread sees the worker's write.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.ui.ViewCallback;
import com.garrato.callback.RefreshableView;
import com.garrato.param.PreviewForm;

public class VideoSizePresenter extends Presenter {

	RefreshableView view;
	volatile boolean pending = true;
	PreviewForm previewForm;

	public VideoSizePresenter(RefreshableView view, PreviewForm previewForm) {
		this.view = view;
		this.previewForm = previewForm;
		
		loadVideoSize();
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}

	public boolean isPending() {
		return pending;
	}
	
	private void loadVideoSize(){
		new Thread(new VideoSizeTask(this)).start();
	}
	
}
