package com.garrato.activity;

import com.garrato.view.SlideStateListener;

/**
 * Sets the activity's userLoaded flag from the switch; nothing is persisted here.
 */
class SettingFlagListener implements SlideStateListener {
	
    final SettingActivity activity;
    
    SettingFlagListener(SettingActivity userCenterActivity) {
        super();
        this.activity = userCenterActivity;
   }

    @Override
    public void onSwitchOn() {
        activity.userLoaded = true;
    }

    @Override
    public void onSwitchOff() {
        activity.userLoaded = false;
    }
}
