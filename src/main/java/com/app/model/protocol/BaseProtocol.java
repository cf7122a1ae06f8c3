package com.app.model.protocol;

import com.app.model.video.ActivityExtras;

/**
 * 协议基类：服务器返回的状态
 */
public class BaseProtocol extends ActivityExtras {

    private static final long serialVersionUID = 1L;

    /**
     * Values of error. 0 is success; the three lock and login codes are handed to the message
     * listener by Presenter.checkCallbackData instead of reaching the callers.
     */
    public static final int ErrorNone = 0;
    public static final int ErrorNeedLogin = -100;
    public static final int ErrorAccountLock = -101;
    public static final int ErrorDeviceLock = -102;

    /**
     * A reply without an error field counts as success.
     */
    private int error = ErrorNone;
    private String error_reason;
    /**
     * Session id. Sent with a login reply, and with a need-login reply so the session can be
     * renewed.
     */
    private String sid;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getError_reason() {
        return error_reason;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
