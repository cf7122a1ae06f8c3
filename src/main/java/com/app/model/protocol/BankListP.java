/*
 * Carries a list of banks; getList and getBanks both return the same banks field, and setBanks
 * replaces that field.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.BankB;

import java.util.List;

/**
 * 银行列表
 */
public class BankListP extends BaseProtocol {

    private static final long serialVersionUID = 8289019634372876451L;

    private List<BankB> banks;

    public List<BankB> getList() {
        return banks;
    }

    public List<BankB> getBanks() {
        return banks;
    }

    public void setBanks(List<BankB> banks) {
        this.banks = banks;
    }
}
