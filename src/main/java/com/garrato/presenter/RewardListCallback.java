/*
 * Applies one page of reward records to RewardPresenter. On success the reply becomes rewardList,
 * its entries are appended to rewards, and showRewards gets the new list.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.RewardList;

/**
 * Every failure path calls view.onLoadMoreDone so the view can leave its loading state. Success shows
 * the rewards instead.
 */
class RewardListCallback extends ResultCallback<RewardList> {
    final RewardPresenter presenter;
    RewardListCallback(RewardPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(RewardList list) {
        super.onResult(list);
        if (presenter.checkCallbackData(list, true)) {
            if (list.getError() == list.ErrorNone) {
                // Storing the reply lets RewardPresenter.loadMoreRewards send it back, with its
                // page fields, as the next request.
                presenter.rewardList = list;
                if (list.getList() != null) {
                    presenter.rewards.addAll(list.getList());
                }

                presenter.view.showRewards(presenter.rewardList);
            } else {
                presenter.view.showToast(list.getError_reason());
                presenter.view.onLoadMoreDone();
            }
        } else {
            presenter.view.onLoadMoreDone();
        }

    }
}
