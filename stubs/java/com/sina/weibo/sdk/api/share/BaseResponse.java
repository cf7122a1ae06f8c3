/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): the result of a share handed back by the
 * Weibo client (0 sent, 1 cancelled, 2 failed).
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
