package com.garrato.activity;

import com.garrato.view.SlideStateListener;

/**
 * Sets the activity's flag from the switch; nothing is persisted here.
 */
class SettingFlagListener implements SlideStateListener {
	
    final SettingActivity activity;
    
    SettingFlagListener(SettingActivity userCenterActivity) {
        super();
        this.activity = userCenterActivity;
   }

    @Override
    public void onSwitchOn() {
        activity.flag = true;
    }

    @Override
    public void onSwitchOff() {
        activity.flag = false;
    }
}
