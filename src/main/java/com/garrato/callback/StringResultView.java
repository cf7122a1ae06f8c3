package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * View contract that shows a string result and starts the SMS resend countdown.
 */
public interface StringResultView extends ViewCallback {
    void showResult(String result);
    void startResendCountdown();
}
