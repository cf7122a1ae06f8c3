/*
 * One comment on a video, with its author's id, nickname and avatar. When the comment answers
 * another user, reply_user_id and reply_user_nickname name that user. It extends BaseProtocol, so
 * the reply to posting a comment parses into this same class and carries the error status too.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 评论；发表或回复评论的回复也是一条评论
 */
public class Comment extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    private long id;
    private long video_id;
    private String content;
    private int created_at;
    private long user_id;
    private String user_nickname;
    private String user_avatar_url;
    /**
     * 0 for a plain comment; otherwise the user this comment replies to.
     */
    private long reply_user_id;
    /**
     * Only meaningful when reply_user_id is non-zero.
     */
    private String reply_user_nickname;

    public long getId() {
        return id;
    }

    public long getVideo_id() {
        return video_id;
    }

    public String getContent() {
        return content;
    }

    public int getCreated_at() {
        return created_at;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_avatar_url() {
        return user_avatar_url;
    }

    public long getReply_user_id() {
        return reply_user_id;
    }

    public String getReply_user_nickname() {
        return reply_user_nickname;
    }
}
