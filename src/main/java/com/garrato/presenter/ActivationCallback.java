/*
 * Handles the activation reply for the splash screen. After the presenter's shared check passes
 * and the server reports no error, it takes the first stored screen. If the current time falls
 * inside that screen's start/end window, it shows the screen's image. Either way it then asks the
 * presenter to open the next screen once the minimum delay has passed. A server error shows a
 * fixed failure message instead.
 */
package com.garrato.presenter;

import android.graphics.BitmapFactory;

import com.app.api.ResultCallback;
import com.app.dao.DataManager;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.MScreen;
import com.app.util.VideoPaths;

import java.io.File;
import java.util.List;

class ActivationCallback extends ResultCallback<GeneralResultP> {
	final SplashPresenter presenter;
	
	ActivationCallback(SplashPresenter splashPresenter) {
		presenter = splashPresenter;
	}
	
	@Override
	public void onResult(GeneralResultP generalResultP) {
		if (!presenter.checkCallbackData(generalResultP, true)) {
			return;
		}

		if (generalResultP.getError() == generalResultP.ErrorNone) {
			List<MScreen> screens = DataManager.getInstance().loadScreens();

			if (screens == null || screens.size() == 0 || screens.get(0) == null) {
				presenter.finishAfterDelay();
			} else {
				MScreen screen = screens.get(0);
				
				// The time is in whole seconds, and start_at and end_at are compared in the same
				// unit; a screen with start 100 and end 200 is shown at 150 but not at 201.
				long currentTime = System.currentTimeMillis() / 1000;
				File file = VideoPaths.getFileDirFile(screen.getDownload_url());

				if (currentTime >= screen.getStart_at()
						&& currentTime <= screen.getEnd_at()) {
					// A null file gives a null bitmap, and BitmapFactory also returns null for a
					// file it cannot decode, so the view may receive null.
					presenter.view.showSplashImage(file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath()));
				}
				
				presenter.finishAfterDelay();
			}
		} else {
			presenter.view.requestDataFail("激活失败");
		}
	}
}
