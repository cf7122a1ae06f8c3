/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): the answer WeChat hands back
 * (errCode 0 done, -2 cancelled by the user; getType 1 sign-in, 2 message sent, 5 payment).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
