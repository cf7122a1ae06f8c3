package com.app.model.protocol.bean;

public class MPushB {
    public String id = "";// push id
    /**
     * 0 when unset.
     */
    public int expired_at = 0;// 时间戳,过期时间
}
