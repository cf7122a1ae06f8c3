/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): a request to send a message to a chat
 * (scene 0) or to the timeline (scene 1).
 * The app names this class both as SendMessageToWX$Req (its shrunken binary name) and as
 * SendMessageToWX.Req; javac cannot read the first as the nested class, so this is the class and
 * SendMessageToWX.Req is a subclass of it (see SendMessageToWX).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX$Req extends BaseReq {
    public static final int WXSceneSession = 0;
    public static final int WXSceneTimeline = 1;

    public WXMediaMessage message;
    public int scene;
}
