/*
 * Receives the result of the Weibo authorization started from SettingClickListener. Every outcome
 * hides the progress indicator shown before the request, and an exception also shows a long toast
 * with its message.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.garrato.kaka.app.R;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
    final SettingClickListener listener;

    WeiboAuthCallback(SettingClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onWeiboException(WeiboException e) {
        this.listener.activity.hideProgress();
        Toast.makeText(this.listener.activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onComplete(Bundle bundle) {
        this.listener.activity.hideProgress();

        // Only a token that checkToken accepts marks the account bound and switches the button to
        // the gray logout style. A rejected token leaves the screen unchanged.
        if (this.listener.activity.presenter.checkToken(bundle)) {
            this.listener.activity.bindSinaButton.setBackgroundResource(R.drawable.btn_selector_gray_rounded);
            this.listener.activity.bindSinaButton.setText(R.string.setting_logout);
            this.listener.activity.loggedIn = true;
        }

    }

    @Override
    public void onCancel() {
        this.listener.activity.hideProgress();
    }
}
