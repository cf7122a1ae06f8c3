/*
 * Applies one page of receivers to ReceiveListPresenter. On success it keeps the reply as the
 * paging state for the next request and appends its entries to receives before refreshing.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.ReceiveList;

class ReceiveListCallback extends ResultCallback<ReceiveList> {
    final ReceiveListPresenter presenter;
    ReceiveListCallback(ReceiveListPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(ReceiveList list) {
        super.onResult(list);
        if (presenter.checkCallbackData(list, true)) {
            if (list.getError() == list.ErrorNone) {
                presenter.receiveList = list;
                if (list.getList() != null) {
                    presenter.receives.addAll(list.getList());
                }

                presenter.view.refresh();
            } else {
                presenter.view.showToast(list.getError_reason());
            }
        }

        // Runs after every result, including ones that fail checkCallbackData, so the view can
        // always end its loading state.
        presenter.view.requestDataFinish();
    }
}
