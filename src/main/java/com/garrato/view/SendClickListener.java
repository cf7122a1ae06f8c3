/*
 * Send button handler that hands the popup's trimmed text to its TextSubmitListener and then
 * dismisses the popup.
 */
package com.garrato.view;

import android.view.View;

/**
 * 发送按钮事件
 */
class SendClickListener implements View.OnClickListener {

    final IntroductionPopup popup;

    SendClickListener(IntroductionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        String text = popup.inputField.getText().toString().trim();
        // setListener must have been called, since listener is used without a check.
        popup.listener.onSubmit(text);
        this.popup.dismiss();
    }
}
