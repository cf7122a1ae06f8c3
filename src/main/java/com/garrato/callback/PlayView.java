package com.garrato.callback;

import com.app.model.protocol.PaymentList;
import com.app.model.protocol.bean.ReportVideoType;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;

import java.util.List;

/**
 * The play screen as PlayPresenter sees it: the video and its counters, playback progress and
 * cover, comments, like and follow state, reporting and rewards.
 */
public interface PlayView extends ViewCallback {
    void updatePlayProgress(int progress);
    void hideProgressBar();
    void hideCoverImage();
    void showCoverImage();
    void bindVideo(VideoB video);
    void showVideoNotExists();
    void onUnlikeSuccess(int likeCount);
    void onLikeSuccess(int likeCount);
    void onUnfollowSuccess();
    void onFollowSuccess();
    void onExitRequested();
    void goToLogin();
    void refreshComments();
    void openUserCenter(long userId);
    void onCommentRemoved();
    void onCommentAdded();
    void onCommentSent();
    void setSendEnabled(boolean enabled);
    void onRewardPaid(PaymentList paidList, String moneystr);
    void showReportMenu(List<ReportVideoType> list);
}
