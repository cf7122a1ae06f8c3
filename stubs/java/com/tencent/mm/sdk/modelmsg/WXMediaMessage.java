/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): a message with a title, description,
 * thumbnail and one media object (a web page or a video).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
