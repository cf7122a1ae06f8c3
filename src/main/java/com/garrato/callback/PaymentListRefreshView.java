/*
 * Payment list view contract: show a PaymentList, show the empty state, or refresh.
 */
package com.garrato.callback;

import com.app.model.protocol.PaymentList;
import com.app.ui.ViewCallback;

public interface PaymentListRefreshView extends ViewCallback{
    void refreshPayments();
    void showPayments(PaymentList paymentList);
    void showEmpty();
}
