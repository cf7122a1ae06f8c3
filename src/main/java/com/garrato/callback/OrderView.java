package com.garrato.callback;

import com.app.ui.ViewCallback;
import com.garrato.param.PreviewForm;

/**
 * Order view that refreshes orders and shows a PreviewForm.
 */
public interface OrderView extends ViewCallback {
    void refreshOrders();
    void showOrder(PreviewForm previewForm);
}
