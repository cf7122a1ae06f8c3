/*
 * Carries the paging state of a list reply on top of the server status, and decides from it
 * whether the page just loaded is the last.
 */
package com.app.model.protocol;

/**
 * 分页列表协议基类
 */
public class BaseListProtocol extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    private int current_page = 0;
    private int total_page = 0;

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

    /**
     * True when total_page is 0, as in a reply without paging fields, or current_page has reached
     * it: page 3 of 3 is last, page 2 of 3 is not.
     */
    public boolean isLastPaged() {
        return this.total_page == 0 || this.current_page == this.total_page;
    }

}
