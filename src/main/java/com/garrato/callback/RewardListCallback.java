package com.garrato.callback;

import com.app.model.protocol.RewardList;
import com.app.ui.ViewCallback;

/**
 * Reward list view: a loaded page with its totals, or the end of a request that brought none.
 */
public interface RewardListCallback extends ViewCallback {
    void onRewardListLoaded(RewardList list);
    void onRewardRequestFinished();
}
