/*
 * Handler that relays SlideRunnable's finish messages to the switch's SlideStateListener.
 */
package com.garrato.view;

import android.os.Handler;
import android.os.Message;

/**
 * 自定义Handler
 */
class SlideHandler extends Handler {

    final SlideSwitch sliderSwitch;

    SlideHandler(SlideSwitch slideSwitch) {
        this.sliderSwitch = slideSwitch;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 1 means on; any other value, such as SlideRunnable's 0, means off. This runs on the
        // looper of the thread that constructed the handler.
        if (msg.what == 1) {
            this.sliderSwitch.slideListener.onSwitchOn();
        } else {
            this.sliderSwitch.slideListener.onSwitchOff();
        }
    }
}
