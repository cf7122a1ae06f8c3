/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): declares the Req that SendMessageToWX
 * inherits, so that SendMessageToWX.Req and SendMessageToWX$Req are both there.
 */
package com.tencent.mm.sdk.modelmsg;

interface SendMessageToWXTypes {

    class Req extends SendMessageToWX$Req {
    }
}
