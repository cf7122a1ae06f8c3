/*
 * Handles the activation reply started by LaunchPresenter.start. Success moves the screen to the
 * main page, and a server error is reported through requestDataFail.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class LaunchCallback extends ResultCallback<GeneralResultP> {
	final LaunchPresenter presenter;

	LaunchCallback(LaunchPresenter launchPresenter) {
		presenter = launchPresenter;
	}

	@Override
	public void onResult(GeneralResultP result) {
		// A screen already released gets nothing.
		if (presenter.view == null || !presenter.checkCallbackData(result, true)) {
			// Results that checkCallbackData rejects also stop here, with no view call.
			return;
		}
		if (result.getError() == result.ErrorNone) {
			presenter.view.jumpToMain();
		} else {
			presenter.view.requestDataFail(result.getError_reason());
		}
	}
}
