/*
 * Parameters for one payment, readable only after parsing. A reply fills one of the two groups,
 * Alipay or WeChat, so the other group's fields stay null and a caller must pick the group by the
 * payment way chosen.
 */
package com.app.model.protocol;

/**
 * 支付参数：支付宝（payment_id 到 public_key）或微信（appid 到 timestamp）
 */
public class PaymentsP extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    // 支付宝
    private String payment_id;
    private String product_name;
    private String notify_url;
    private String partner;
    private String seller;
    private String secret_key;
    private String public_key;
    // 微信
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a string, so the value passes on exactly as the server wrote it, with no number
     * conversion.
     */
    private String timestamp;
    /**
     * Named package_value because package is a Java keyword and cannot name a field.
     */
    private String package_value;
    private String sign;

    public String getPayment_id() {
        return payment_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getPartner() {
        return partner;
    }

    public String getSeller() {
        return seller;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public String getPublic_key() {
        return public_key;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackage_value() {
        return package_value;
    }

    public String getSign() {
        return sign;
    }
}
