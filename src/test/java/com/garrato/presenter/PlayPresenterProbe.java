package com.garrato.presenter;

/** Lets the play screen's tests see the address the presenter hands its player. */
public final class PlayPresenterProbe {

	private PlayPresenterProbe() {
	}

	/** The proxy address of the stream being played, "" while the cached file plays. */
	public static String streamUrl(PlayPresenter presenter) {
		return presenter.streamUrl;
	}
}
