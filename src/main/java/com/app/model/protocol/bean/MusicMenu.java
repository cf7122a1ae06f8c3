/*
 * Both fields have setters, so a category can be built in code as well as parsed, such as the
 * local -1 one.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * 音乐分类；id -1 是本地的“最近”分类
 */
public class MusicMenu implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
