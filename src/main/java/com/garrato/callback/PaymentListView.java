/*
 * View callback that receives a PaymentList for the screen to show.
 */
package com.garrato.callback;

import com.app.model.protocol.PaymentList;
import com.app.ui.ViewCallback;

public interface PaymentListView extends ViewCallback{
    void showPayments(PaymentList paymentList);
}
