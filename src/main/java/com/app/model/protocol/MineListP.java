/*
 * One page of a user's videos, with the inherited page counters. User_id has a setter so the
 * caller can name the user. Videos and total_entries come only from the reply.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.VideoB;

import java.util.List;

/**
 * 用户的作品（视频）列表
 */
public class MineListP extends BaseListProtocol {

    private static final long serialVersionUID = 1L;

    private List<VideoB> videos;
    private long user_id;
    // 作品总数
    private int total_entries;

    public List<VideoB> getVideos() {
        return videos;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getTotal_entries() {
        return total_entries;
    }
}
