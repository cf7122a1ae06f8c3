/*
 * Copies a settings switch into AppContext's acceptPraise flag: on sets it to true and off sets it
 * to false. No state is kept here.
 */
package com.garrato.activity;

import com.app.model.AppContext;
import com.garrato.view.SlideStateListener;

class QuaternarySwitchListener implements SlideStateListener {
    final SettingActivity activity;

    QuaternarySwitchListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        AppContext.getInstance().setAcceptPraise(true);
    }

    @Override
    public void onSwitchOff() {
        AppContext.getInstance().setAcceptPraise(false);
    }
}
