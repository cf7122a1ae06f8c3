/*
 * The bound bank card as a read-only reply: the bank id and name, the card number, the holder's
 * name and the identity number. All of them are filled only from the server.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 绑定的银行卡
 */
public class BankCard extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    private int bank_id;
    private String bank_name;
    // 卡号
    private String card_no;
    // 持卡人姓名
    private String user_name;
    // 身份证号
    private String id_card;

    public int getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getId_card() {
        return id_card;
    }
}
