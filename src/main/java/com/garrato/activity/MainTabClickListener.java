/*
 * Switches MainActivity's tabs: tapping the current tab is ignored, tabs other than tv_main open
 * LoginActivity when nobody is logged in, and otherwise the tab is shown, its button selected and
 * its id stored in currentTabId.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

class MainTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainTabClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        if (v.getId() != activity.currentTabId) {
            if (v.getId() != R.id.tv_main) {
                if (!activity.mainPresenter.isLoggedIn()) {
                    activity.openActivity(LoginActivity.class);
                    return;
                }
            }
            activity.showTab(v.getId());
            activity.selectTabButton(v.getId());
            activity.currentTabId = v.getId();
        }
	}
}
