package com.garrato.activity;

import com.app.model.AppContext;
import com.garrato.view.SlideStateListener;

/**
 * Copies a settings switch into AppContext's acceptLove flag: on sets it to true and off sets it
 * to false. No state is kept here.
 */
class TertiarySwitchListener implements SlideStateListener {
    final SettingActivity activity;

    TertiarySwitchListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        AppContext.getInstance().setAcceptLove(true);
    }

    @Override
    public void onSwitchOff() {
        AppContext.getInstance().setAcceptLove(false);
    }
}
