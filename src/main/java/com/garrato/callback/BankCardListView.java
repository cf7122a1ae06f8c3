package com.garrato.callback;

import com.app.model.protocol.bean.BankCard;
import com.app.ui.ViewCallback;

/**
 * Bank card list that adds single cards or refreshes all.
 */
public interface BankCardListView extends ViewCallback {
    void addCard(BankCard bankCard);
    void refreshCards();
}
