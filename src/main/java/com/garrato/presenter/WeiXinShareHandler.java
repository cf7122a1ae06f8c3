/*
 * Shares a video to WeChat once a thumbnail arrives as a byte array in message.obj. Thumbnails
 * over the size limit are rejected with a toast.
 */
package com.garrato.presenter;

import android.os.Handler;
import android.os.Message;

import com.app.model.protocol.bean.VideoB;
import com.garrato.kaka.app.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;

class WeiXinShareHandler extends Handler {
    final WeiXinPresenter presenter;
    private final boolean toTimeline;

    private final VideoB video;

    WeiXinShareHandler(WeiXinPresenter weiXinPresenter, VideoB videoB, boolean flag) {
        this.presenter = weiXinPresenter;
        this.video = videoB;
        this.toTimeline = flag;
    }

    @Override
    public void handleMessage(Message message) {
        byte[] thumb = (byte[]) message.obj;
        // 32768 bytes is 32 KB; a larger thumbnail stops the share.
        if (thumb.length > 32768) {
            presenter.view.showToast(R.string.image_no_big);
        } else {
            WXVideoObject videoObject = new WXVideoObject();
            // The suffix "weixin&share_from=android" is appended directly to the share URL.
            videoObject.videoUrl = new StringBuilder(String.valueOf(video.getShare_url())).append("weixin").append("&share_from=").append("android").toString();
            WXMediaMessage mediaMessage = new WXMediaMessage(videoObject);
            mediaMessage.title = video.getContent();
            mediaMessage.thumbData = thumb;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time is added so that repeated shares of one video get different
            // transaction strings.
            req.transaction = String.valueOf(video.getId() + System.currentTimeMillis());
            req.message = mediaMessage;
            // Scene 1 is used when toTimeline is true and scene 0 otherwise.
            req.scene = toTimeline ? 1 : 0;
            presenter.api.sendReq(req);
        }
    }
}
