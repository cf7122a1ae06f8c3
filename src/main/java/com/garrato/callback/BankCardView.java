/*
 * View callback that receives a loaded BankCard, or an error code with its message.
 */
package com.garrato.callback;

import com.app.model.protocol.bean.BankCard;
import com.app.ui.ViewCallback;

public interface BankCardView extends ViewCallback {
    void showBankCard(BankCard bankCard);
    void showError(int errCode, String message);
}
