/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): a video link inside a message.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
