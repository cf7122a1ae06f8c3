/*
 * Takes one page of orders, appends it to the presenter's list and keeps the reply as lastResult,
 * so the next loadMore can ask for the page after it.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.OrdersListP;

 class OrdersCallback extends ResultCallback<OrdersListP> {
    final OrdersPresenter presenter;

    OrdersCallback(OrdersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(OrdersListP result) {
        super.onResult(result);
        if (presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                presenter.lastResult = result;
                if (result.getOrders() != null)
                    presenter.orders.addAll(result.getOrders());
                presenter.view.refresh();
            } else presenter.view.showToast(result.getError_reason());
        }
        // Runs on every path, a failed data check included, so the view can always end its loading
        // state.
        presenter.view.requestDataFinish();
    }

}
