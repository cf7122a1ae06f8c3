/*
 * Copies a settings switch into the app-wide AppContext singleton: on sets acceptMessage to true
 * and off sets it to false. This listener stores nothing itself.
 */
package com.garrato.activity;

import com.app.model.AppContext;
import com.garrato.view.SlideStateListener;

class PrimarySwitchListener implements SlideStateListener {
    final SettingActivity activity;

    PrimarySwitchListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSwitchOn() {
        AppContext.getInstance().setAcceptMessage(true);
    }

    @Override
    public void onSwitchOff() {
        AppContext.getInstance().setAcceptMessage(false);
    }
}
