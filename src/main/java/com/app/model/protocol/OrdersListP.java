/*
 * Holds one page of account order records along with the current page, the total page count and
 * the total entry count. The records live in account_list. getAccount_list/setAccount_list and
 * getOrders/setOrders both read and write that one field, so each pair sees the other's changes.
 * isLastPaged reports when no further page follows.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.OrderB;

import java.util.List;

public class OrdersListP extends BaseProtocol {

    private static final long serialVersionUID = -1394174863518752940L;
    private int current_page = 0;
    private int total_page = 0;
    private int total_entries = 0;
    private List<OrderB> account_list = null;

    public List<OrderB> getAccount_list() {
        return account_list;
    }

    public void setAccount_list(List<OrderB> account_list) {
        this.account_list = account_list;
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

    /**
     * True when total_page is 0 or current_page has reached it; e.g. page 5 of 5 gives true and
     * page 4 of 5 gives false.
     */
    public boolean isLastPaged() {
        return this.total_page == 0 || this.current_page == this.total_page;
    }

    public List<OrderB> getOrders() {
        return account_list;
    }

    public void setOrders(List<OrderB> account_list) {
        this.account_list = account_list;
    }

}
