/*
 * One read-only count that stays 0 unless the reply sets like_num.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 点赞或取消点赞后视频的点赞数
 */
public class VideoLikeNum extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    private int like_num;

    public int getLike_num() {
        return like_num;
    }
}
