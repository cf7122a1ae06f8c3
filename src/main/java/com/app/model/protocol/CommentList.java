/*
 * One page of comments on a single video. Video_id has a setter so the caller can fill it, and the
 * comments list stays null until a reply fills it.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Comment;

import java.util.List;

/**
 * 视频的评论列表
 */
public class CommentList extends BaseListProtocol {

    private static final long serialVersionUID = 1L;

    private List<Comment> comments;
    private long video_id;

    public List<Comment> getComments() {
        return comments;
    }

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }
}
