/*
 * Holds one page of a paged video list: the video entries, the current and total page numbers, the
 * total entry count and a user id. isLastPaged reads only the two page counters to report whether
 * more pages follow.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.VideoB;

import java.util.List;

public class ListP extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    private int current_page = 0;
    private int total_page = 0;
    private int total_entries;
    private List<VideoB> videos = null;
    private long user_id;

    public List<VideoB> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoB> videos) {
        this.videos = videos;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getTotal_entries() {
        return total_entries;
    }

    public void setTotal_entries(int total_entries) {
        this.total_entries = total_entries;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * A total_page of 0 counts as last, so an empty result reports no further pages; e.g. current
     * 3 of total 3 gives true, and current 2 of 3 gives false.
     */
    public boolean isLastPaged() {
        return this.total_page == 0 || this.current_page == this.total_page;
    }

}
