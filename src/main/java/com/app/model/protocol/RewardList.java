/*
 * One page of reward records plus totals: the number of times, today's amount and the overall
 * amount. Rank is the only writable field.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Reward;

import java.util.List;

/**
 * 打赏记录列表与打赏统计
 */
public class RewardList extends BaseListProtocol {

    private static final long serialVersionUID = 1L;

    private List<Reward> list;
    // 排序方式，请求时带上
    private String rank;
    /**
     * The totals come with each page and have no setters.
     */
    private int total_times;
    private double today_amount;
    private double total_amount;

    public List<Reward> getList() {
        return list;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getTotal_times() {
        return total_times;
    }

    public double getToday_amount() {
        return today_amount;
    }

    public double getTotal_amount() {
        return total_amount;
    }
}
