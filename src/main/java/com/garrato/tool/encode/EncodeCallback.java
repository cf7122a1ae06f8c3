package com.garrato.tool.encode;

import com.app.model.SimpleListener;

/**
 * Forwards build progress to the EncodeListener. isCancelled returns the presenter's cancelled flag.
 */
class EncodeCallback extends SimpleListener {
	final EncodePresenter presenter;

	EncodeCallback(EncodePresenter encodePresenter) {
		this.presenter = encodePresenter;
	}

	@Override
	public void onProgress(int position) {
		super.onProgress(position);
		if (presenter.listener != null) {
			presenter.listener.onProgress(position);
		}
	}

	@Override
	public boolean isCancelled() {
		return presenter.cancelled;
	}
}
