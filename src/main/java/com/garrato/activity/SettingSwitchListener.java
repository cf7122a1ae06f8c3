/*
 * Turns a settings switch into the activity's hideLocation value, 1 for on and 0 for off. It sends
 * that value to the setting presenter on every change.
 */
package com.garrato.activity;

import com.garrato.view.SlideStateListener;

class SettingSwitchListener implements SlideStateListener {
    final SettingActivity activity;

    SettingSwitchListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onSwitchOn() {
        activity.hideLocation = 1;
        activity.settingPresenter.setHideLocation(activity.hideLocation);
    }

    @Override
    public void onSwitchOff() {
        activity.hideLocation = 0;
        activity.settingPresenter.setHideLocation(activity.hideLocation);
    }
}
