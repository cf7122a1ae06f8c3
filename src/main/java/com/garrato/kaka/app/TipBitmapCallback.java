/*
 * Shows the tip popup once its icon has loaded, skipping activities that are finishing or
 * destroyed. The API 17 check guards isDestroyed, which older versions lack, and a null bitmap
 * still shows the popup.
 */
package com.garrato.kaka.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;

import com.app.api.ResultCallback;
import com.app.model.protocol.MsgP;

 class TipBitmapCallback extends ResultCallback<Bitmap> {
	final TipManager presenter;
	private final Activity activity;
	private final MsgP msg;

	TipBitmapCallback(TipManager presenter, Activity activity, MsgP msg) {
		this.presenter = presenter;
		this.activity = activity;
		this.msg = msg;
	}
	
	@Override
	public void onResult(Bitmap bitmap) {
		if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
			return;
		}
		presenter.showTipPopup(activity, msg, bitmap);
	}
}
