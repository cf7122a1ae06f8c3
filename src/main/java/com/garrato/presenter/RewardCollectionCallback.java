/*
 * Handles each reward-record page for RewardCollectionPresenter. It stores the reply as the paging
 * state for loadMore and appends its records before the view sees them; failures toast the
 * server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.RewardList;

class RewardCollectionCallback extends ResultCallback<RewardList> {
    final RewardCollectionPresenter presenter;

    RewardCollectionCallback(RewardCollectionPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(RewardList list) {
        super.onResult(list);
        if (presenter.checkCallbackData(list, true)) {
            if (list.getError() == list.ErrorNone) {
                presenter.rewardList = list;
                if (list.getList() != null) {
                    presenter.rewards.addAll(list.getList());
                }
                presenter.view.onRewardListLoaded(list);
                // Returning here skips onRewardRequestFinished, so only rejected or failed replies
                // reach it.
                return;
            }
            presenter.view.showToast(list.getError_reason());
        }
        presenter.view.onRewardRequestFinished();
    }
}
