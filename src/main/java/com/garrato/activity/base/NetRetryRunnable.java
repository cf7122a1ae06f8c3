/*
 * One network poll step run on the activity's handler: if the presenter reports the network
 * available, it stops polling, shows a success toast and calls onNetRestored. Otherwise it
 * increments retryCount and either shows the progress message and reposts itself after 1200 ms or,
 * at the limit, stops and opens the settings dialog. A null presenter ends polling silently.
 */
package com.garrato.activity.base;

import com.app.activity.persenter.Presenter;
import com.garrato.kaka.app.R;

class NetRetryRunnable implements Runnable {
	final KKDrawerBaseActivity activity;
	private final int maxRetries;
	private final int retryMessageRes;

	NetRetryRunnable(final KKDrawerBaseActivity baseActivity, final int iMaxRetry,
			final int iMessageRes) {
		this.activity = baseActivity;
		this.maxRetries = iMaxRetry;
		this.retryMessageRes = iMessageRes;
	}

	@Override
	public void run() {
		final Presenter pre = this.activity.createPresenter();
		if (pre != null) {
			if (pre.isNetAvailable()) {
				KKDrawerBaseActivity.access$1900(this.activity);
				this.activity.showToast(R.string.net_unable_open_net_success);
				this.activity.onNetRestored();
				return;
			}
			final KKDrawerBaseActivity kkDrawerBaseActivity = this.activity;
			++kkDrawerBaseActivity.retryCount;
			// With the 10 from OpenNetworkListener, checks run at 0, 1.2 s, up to 10.8 s, and the
			// tenth failure opens the dialog.
			if (this.activity.retryCount >= this.maxRetries) {
				KKDrawerBaseActivity.access$1900(this.activity);
				this.activity.cancelToast();
				this.activity.showNetDialog(R.string.dialog_title_err_net,
						R.string.net_unable_prompt, R.string.net_unable_open_netsetting,
						R.string.btn_open_net_cancel, this.activity, new NetSettingsListener(this));
			} else {
				this.activity.showToast(this.retryMessageRes);
				this.activity.handler.postDelayed(this, 1200L);
			}
		}
	}
}
