/*
 * Video summary whose id and user fields are strings and whose view and like counts are longs.
 */
package com.app.model.protocol.bean;

public class MVideoB {

    public String id = "";

    public String user_id = "";
    public String user_avatar_url = "";
    public String user_nickname = "";

    public long view_num = 0;

    public long like_num = 0;
}
