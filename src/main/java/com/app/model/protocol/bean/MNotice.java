/*
 * Stores one notice as an ORMLite row in which every field is a column. MsgP uses this type for
 * both reward and comment payloads. noticeId, video_id, created_at and user_id are indexed, and no
 * field is marked id or generatedId, so id is an ordinary column.
 */
package com.app.model.protocol.bean;

import com.j256.ormlite.field.DatabaseField;

public class MNotice {

    @DatabaseField(index = true)
    public String noticeId;
    @DatabaseField(index = true)
    public long video_id;
    @DatabaseField
    public String content = "";
    @DatabaseField
    public double amount;
    @DatabaseField
    public String body;
    @DatabaseField
    public String user_small_url;
    @DatabaseField
    public String action;
    @DatabaseField
    public String title;
    @DatabaseField
    public String model;
    @DatabaseField(index = true)
    public long created_at;
    @DatabaseField(index = true)
    public long user_id;
    @DatabaseField
    public String user_nickname;
    @DatabaseField
    public long id;
    @DatabaseField
    public String video_small_url;
}
