package com.garrato.callback;

import com.app.model.protocol.bean.MNotice;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;

/**
 * Notice view that shows notices and videos and refreshes the notices.
 */
public interface NoticeView extends ViewCallback {
    void showNotice(MNotice notice);
    void showVideo(VideoB videoB);
    void refreshNotices();
}
