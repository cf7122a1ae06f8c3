/*
 * One page of rewards a video received. Video_id has a setter so the caller can name the video,
 * and list comes only from the reply.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Receive;

import java.util.List;

/**
 * 视频收到的打赏列表
 */
public class ReceiveList extends BaseListProtocol {

    private static final long serialVersionUID = 1L;

    private List<Receive> list;
    private long video_id;

    public List<Receive> getList() {
        return list;
    }

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }
}
