/*
 * Activity extras that identify a user by token, by id, or by id and status. Each constructor sets
 * only its own fields; the rest stay null or zero, and the class has no setters.
 */
package com.garrato.param;

import com.app.model.video.ActivityExtras;

public class IdentityForm extends ActivityExtras {
    private String token;
    private long userId;
    private int status;

    public IdentityForm() {

    }

    public IdentityForm(String token) {
        this.token = token;
    }

    public IdentityForm(long id) {
        this.userId = id;
    }

    public IdentityForm(long id, int status) {
        this.userId = id;
        this.status = status;
    }

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }
}
