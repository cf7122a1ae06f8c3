/*
 * Card click handler that ignores clicks while the adapter's clickLocked flag is set. Otherwise it
 * locks, stores its position in the adapter for updateLike and asks the presenter to play its
 * video. It then posts LikeResetRunnable on a Handler for the current thread to unlock after 1000
 * ms.
 */
package com.garrato.adapter;

import android.os.Handler;
import android.view.View;

import com.app.model.protocol.bean.VideoB;

class RecommendClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    private final int position;
    private final VideoB video;

    @Override
    public void onClick(View arg0) {
        if (!adapter.clickLocked) {
            adapter.clickLocked = true;
            adapter.position = position;
            adapter.presenter.playVideo(video);
            new Handler().postDelayed(new LikeResetRunnable(this), 1000l);
        }
    }

    RecommendClickListener(RecommendAdapter adapter, int position, VideoB video) {
        this.adapter=adapter;
        this.position = position;
        this.video = video;
    }
}
