package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Mobile registration: goes on once the code is verified, and starts the SMS resend countdown.
 */
public interface InputView extends ViewCallback {
    void onCodeVerified(String phone);
    void startResendCountdown();
}
