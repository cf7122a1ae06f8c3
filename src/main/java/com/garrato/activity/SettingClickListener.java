/*
 * Routes settings-screen clicks by view id, and clicks on ids outside the listed cases are
 * ignored.
 */
package com.garrato.activity;

import android.content.Context;
import android.view.View;

import com.garrato.kaka.app.R;

/**
 * 设置界面
 *
 */
class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.view_top_left:
                this.activity.finish();
                break;

            case R.id.btn_settingbindsina:
                // When already bound, unbinding goes through the confirm dialog with type 3, which
                // only unbinds Weibo. Otherwise a progress indicator is shown and Weibo
                // authorization starts; WeiboAuthCallback hides the indicator on every outcome.
                if (this.activity.loggedIn) {
	            	this.activity.showLogoutDialog(3);
                } else {
                	this.activity.showProgress("");
                    this.activity.presenter.authorize(new WeiboAuthCallback(this));
                }
                break;

            case R.id.layout_update:
                this.activity.settingPresenter.checkUpdate(this.activity);
                break;

            case R.id.layout_feedback:
                this.activity.goTo(AdviceUsActivity.class);
                break;

            case R.id.layout_clear_cache:
            	this.activity.showProgress("");
                this.activity.settingPresenter.clearCache((Context)this.activity);
                break;

            case R.id.btn_logout:
                // Type 4 makes the confirm handler run the full account logout as well.
                this.activity.showLogoutDialog(4);
                break;
        }
    }
}
