/*
 * Maps a settings switch to the activity's videoProtected field, 1 for on and 0 for off. It sends
 * the value to the setting presenter as the string "1" or "0".
 */
package com.garrato.activity;

import com.garrato.view.SlideStateListener;

class ValueSwitchListener implements SlideStateListener {
	
    final SettingActivity activity;
    
    ValueSwitchListener(SettingActivity userCenterActivity) {
       super();
       this.activity = userCenterActivity;
   }

    @Override
    public void onSwitchOn() {
	   activity.videoProtected = 1;
    	activity.settingPresenter.setVideoProtection(activity.videoProtected + "");
    }
    
    
    @Override
    public void onSwitchOff() {
    	activity.videoProtected = 0;
    	activity.settingPresenter.setVideoProtection(activity.videoProtected + "");
    }
}
