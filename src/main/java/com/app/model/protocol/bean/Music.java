/*
 * A downloadable track that is also an ORMLite row keyed by its id. The four annotated fields are
 * stored. Download carries no DatabaseField, so it is not stored and lives only in memory.
 */
package com.app.model.protocol.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 可下载的音乐
 */
public class Music implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Id = true makes this field the table's primary key. It is a Long, so it can be null before
     * it is set.
     */
    @DatabaseField(id = true)
    private Long id;
    @DatabaseField
    private String name;
    // 演唱者
    @DatabaseField
    private String artist;
    @DatabaseField
    private String download_url;
    /**
     * Client side: true while the music is being downloaded.
     */
    private boolean download = false;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getDownload_url() {
        return download_url;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
