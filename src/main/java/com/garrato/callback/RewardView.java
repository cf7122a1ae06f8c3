package com.garrato.callback;

import com.app.model.protocol.RewardList;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;

/**
 * Reward list view with refresh, loadMore, and video display.
 */
public interface RewardView extends ViewCallback{
    void refreshRewards();
    void showRewards(RewardList rewardList);
    void showVideo(VideoB videoB);
    void loadMore();
}
