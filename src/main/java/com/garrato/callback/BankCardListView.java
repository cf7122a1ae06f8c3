package com.garrato.callback;

import com.app.model.protocol.bean.BankCard;
import com.app.ui.ViewCallback;

/**
 * Bank card form: shows a loaded card; onCardSaved runs once the card is saved.
 */
public interface BankCardListView extends ViewCallback {
    void showBankCard(BankCard bankCard);
    void onCardSaved();
}
