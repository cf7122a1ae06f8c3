/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): holds SendMessageToWX.Req.
 * Req is inherited from SendMessageToWXTypes rather than declared here, because a nested Req
 * would compile to SendMessageToWX$Req.class, which the top-level SendMessageToWX$Req already is.
 */
package com.tencent.mm.sdk.modelmsg;

public final class SendMessageToWX implements SendMessageToWXTypes {

    private SendMessageToWX() {
    }
}
