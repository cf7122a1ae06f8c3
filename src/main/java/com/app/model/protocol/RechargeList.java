/*
 * One page of recharge records; records stays null until a reply fills it.
 */
package com.app.model.protocol;

import java.util.List;

/**
 * 充值记录列表
 */
public class RechargeList extends BaseListProtocol {

    private static final long serialVersionUID = 1L;

    private List<RechargeRecord> records;

    public List<RechargeRecord> getRecords() {
        return records;
    }
}
