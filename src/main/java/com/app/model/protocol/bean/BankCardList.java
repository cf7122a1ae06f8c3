/*
 * Wraps a list of BankCard records under the bank_card field name, read and replaced through its
 * getter and setter.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class BankCardList extends BaseProtocol {

    private static final long serialVersionUID = 1L;
    private List<BankCard> bank_card;

    public List<BankCard> getBank_card() {
        return bank_card;
    }

    public void setBank_card(List<BankCard> bank_card) {
        this.bank_card = bank_card;
    }

}
