/*
 * Copies a settings switch into AppContext's acceptComment flag: on sets it to true and off sets
 * it to false. No state is kept here.
 */
package com.garrato.activity;

import com.app.model.AppContext;
import com.garrato.view.SlideStateListener;

class SecondarySwitchListener implements SlideStateListener {
    final SettingActivity activity;

    SecondarySwitchListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        AppContext.getInstance().setAcceptComment(true);
    }

    @Override
    public void onSwitchOff() {
        AppContext.getInstance().setAcceptComment(false);
    }
}
