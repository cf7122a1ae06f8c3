/*
 * Handles the button of the account-offline dialog. It logs the user out, stores the token as
 * session id, calls the navigator's finishAll, and posts 1 on the default EventBus. It then opens
 * MainActivity unless that is already the current activity.
 */
package com.garrato.kaka.app;

import android.content.DialogInterface;

import com.app.model.AppContext;
import com.garrato.activity.MainActivity;

class OfflineDialogClickListener implements DialogInterface.OnClickListener {
	final TipManager presenter;
	private final String token;


	OfflineDialogClickListener(TipManager presenter,String token) {
		this.presenter = presenter;
		this.token = token;
	
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppContext.getInstance().setLoggedIn(false);
		AppContext.getInstance().setSessionId(token);
		presenter.getNavigator().finishAll();
		de.greenrobot.event.EventBus.getDefault().post(1);
		if((AppContext.getInstance().getCurrentActivity() instanceof MainActivity))
			return;
		presenter.navigate(MainActivity.class, null, true);
	}
}
