package com.garrato.callback;

import com.app.model.protocol.PaymentList;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;

/**
 * Video list view that also receives payments and single videos, or the notice that the video
 * is missing.
 */
public interface VideoListView extends ViewCallback {
    void showVideoMissing();
    void showPayments(PaymentList paymentList);
    void showVideo(VideoB video);
}
