/*
 * Holds one page of push messages as MsgP entries, along with the current page, the total page
 * count and the total entry count.
 */
package com.app.model.protocol;

import java.util.List;

public class SyncPushMessageListP extends BaseProtocol {

    private static final long serialVersionUID = 1L;
    private int current_page = 0;
    private int total_page = 0;
    private int total_entries = 0;
    private List<MsgP> pushes;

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

    /**
     * Decides from total_page alone, unlike ListP: 0 or 1 pages counts as last. E.g. total 1 gives
     * true and total 3 gives false whatever current_page holds.
     */
    public boolean isLastPaged() {
        return this.total_page <= 1;
    }

    public List<MsgP> getPushes() {
        return pushes;
    }

    public void setPushes(List<MsgP> pushes) {
        this.pushes = pushes;
    }
}
