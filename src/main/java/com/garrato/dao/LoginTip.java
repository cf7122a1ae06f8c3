package com.garrato.dao;

/**
 * Entity of table "TIPS": whether a user has still to see the first-login tip.
 */
public class LoginTip {

    /** Not-null value. */
    private String userId;
    private Boolean isFirst;

    public LoginTip(String userId, Boolean isFirst) {
        this.userId = userId;
        this.isFirst = isFirst;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(Boolean isFirst) {
        this.isFirst = isFirst;
    }
}
