package com.app.model.protocol;

import com.app.model.protocol.bean.UserB;

import java.util.List;

/**
 * 用户列表（粉丝、关注、搜索、黑名单、点赞用户）
 */
public class UserListP extends BaseListProtocol {

    private static final long serialVersionUID = 1L;

    /**
     * Null until a page is loaded; setting it back to null makes the next request start at page 1.
     */
    private List<UserB> users;
    // 列表所属用户（或视频）的id，请求时带上
    private long user_id;
    // 搜索关键字
    private String key;

    public List<UserB> getUsers() {
        return users;
    }

    public void setUsers(List<UserB> users) {
        this.users = users;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
