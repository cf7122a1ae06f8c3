/*
 * Describes one page message with an id, model, icon, owner user id, title, body, creation time
 * and eight nested payload objects. The MODEL_ constants hold eight model names, each matching the
 * name of one payload field. All fields are public and are read and written directly.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MChatB;
import com.app.model.protocol.bean.MNotice;
import com.app.model.protocol.bean.MPushB;
import com.app.model.protocol.bean.MScreen;
import com.app.model.protocol.bean.MSoft;
import com.app.model.protocol.bean.MUserB;
import com.app.model.protocol.bean.MVideoB;

/**
 * 其他：页面消息模块
 */
public class MsgP extends BaseProtocol {

    public final static String MODEL_REWARD = "reward";
    public final static String MODEL_COMMENT = "comment";
    public final static String MODEL_VIDEO = "video";
    public final static String MODEL_USER = "user";
    public final static String MODEL_CHAT = "chat";
    public final static String MODEL_PUSH = "push";
    public final static String MODEL_SCREENS = "screen";
    public final static String MODEL_SOFT = "soft";
    private static final long serialVersionUID = 8289019634372876441L;
    /**
     * The string fields start as empty strings rather than null, except icon_url.
     */
    public String id = "";
    public String model = "";
    public String icon_url;
    public long user_id;
    public String title = "";
    public String body = "";
    public int created_at = 0;
    public MUserB user = null;
    public MVideoB video = null;
    /**
     * reward and comment share the MNotice type, so both payloads are read the same way.
     */
    public MNotice reward = null;
    public MNotice comment = null;
    public MChatB chat = null;
    public MPushB push = null;
    public MSoft soft = null;
    public MScreen screen;

}
