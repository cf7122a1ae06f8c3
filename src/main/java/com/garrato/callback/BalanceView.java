/*
 * View callback through which a loaded Balance is handed to the screen.
 */
package com.garrato.callback;

import com.app.model.protocol.bean.Balance;
import com.app.ui.ViewCallback;

public interface BalanceView extends ViewCallback {
    void showBalance(Balance balance);
}
