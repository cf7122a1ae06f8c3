package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 视频
 */
public class VideoB extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    private long id;
    private String video_url;
    private String cover_url;
    private String share_url;
    // 视频简介
    private String content;
    private int width;
    private int height;
    // 封面未加载时的底色，如 "#rrggbb" 或 "0xrrggbb"
    private String bg_color;
    private int created_at;
    // 与当前位置的距离，米
    private double distance;
    private long user_id;
    private String user_nickname;
    private String user_avatar_url;
    private int like_num;
    private int comment_num;
    private int view_num;
    private int rewards_num;
    // 当前用户是否已点赞、是否已关注作者
    private boolean liked;
    private boolean followed;
    /**
     * Client side: the page the video was opened from (101, 103, 107, ...).
     */
    private int from;
    /**
     * Client side: true until the full video has been fetched, so the play screen loads it by id
     * first. A fetched video has it cleared.
     */
    private boolean getVideo = true;
    /**
     * Client side: the upload task that created this video.
     */
    public long taskId = 0;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getBg_color() {
        return bg_color;
    }

    public int getCreated_at() {
        return created_at;
    }

    public double getDistance() {
        return distance;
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

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getView_num() {
        return view_num;
    }

    public int getRewards_num() {
        return rewards_num;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isGetVideo() {
        return getVideo;
    }

    public void setGetVideo(boolean getVideo) {
        this.getVideo = getVideo;
    }

    /**
     * Counts one more comment and returns the new count.
     */
    public int commentNumberAdd() {
        return ++comment_num;
    }

    /**
     * Counts one comment less, never below 0, and returns the new count.
     */
    public int commentNumberLess() {
        if (comment_num > 0) {
            comment_num--;
        }
        return comment_num;
    }

    /**
     * Counts one more reward.
     */
    public void rewardsMumAdd() {
        rewards_num++;
    }
}
