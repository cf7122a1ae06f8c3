package com.garrato.callback;

import com.app.model.protocol.RewardList;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;

/**
 * Reward list view: shows rewards and a video, the missing-video notice, and ends a load-more.
 */
public interface RewardView extends ViewCallback{
    void showVideoMissing();
    void showRewards(RewardList rewardList);
    void showVideo(VideoB videoB);
    void onLoadMoreDone();
}
