/*
 * Confirm handler for the settings logout dialog. It always signs out through presenter.logout,
 * resets the bind button to its unbound look and clears loggedIn. The type chosen by the caller
 * decides whether the full account logout also runs.
 */
package com.garrato.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.garrato.kaka.app.R;
import com.garrato.presenter.QQPresenter;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    private final int type;

    LogoutConfirmListener(SettingActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.presenter.logout();

        this.activity.bindSinaButton.setBackgroundResource(R.drawable.btn_selector_green_rounded);
        this.activity.bindSinaButton.setText(R.string.setting_bind);
        this.activity.loggedIn = false;

        // 3 只解绑微博，其他情况同时退出登录
        if (this.type != 3) {
        	 this.activity.showProgress(R.string.advanced_just_a_moment);
             this.activity.settingPresenter.logout();
             new QQPresenter(this.activity).logout((Context) this.activity);
        }
    }
}
