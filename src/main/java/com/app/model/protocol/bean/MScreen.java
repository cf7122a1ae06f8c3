package com.app.model.protocol.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 推送消息：启动页图片
 */
public class MScreen {
    /**
     * 1 shows the screen; any other value only removes the stored one.
     */
    @DatabaseField
    private int status;
    @DatabaseField
    private String download_url;
    /**
     * The window in which the screen is shown, as Unix times in seconds, bounds included.
     */
    @DatabaseField
    private long start_at;
    @DatabaseField
    private long end_at;

    public int getStatus() {
        return status;
    }

    public String getDownload_url() {
        return download_url;
    }

    public long getStart_at() {
        return start_at;
    }

    public long getEnd_at() {
        return end_at;
    }
}
