/*
 * View callback that receives one PaymentsP result to show as a payment's detail.
 */
package com.garrato.callback;

import com.app.model.protocol.PaymentsP;
import com.app.ui.ViewCallback;

public interface PaymentDetailView extends ViewCallback{
    void showPaymentDetail(PaymentsP user);
}
