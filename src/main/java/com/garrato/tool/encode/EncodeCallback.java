package com.garrato.tool.encode;

import com.app.model.SimpleListener;

/**
 * Forwards build progress to the EncodeListener. isEnabled returns the presenter's cancelled flag.
 */
class EncodeCallback extends SimpleListener {
	final EncodePresenter presenter;

	EncodeCallback(EncodePresenter encodePresenter) {
		this.presenter = encodePresenter;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		if (presenter.listener != null) {
			presenter.listener.onProgress(position);
		}
	}

	@Override
	public boolean isEnabled() {
		return presenter.cancelled;
	}
}
