/*
 * Mutable holder for one order's payment details. PaymentInfoCallback fills it from the server
 * response, and PaymentManager reads it to validate, build and sign the order string.
 */
package com.app.pay;

public class PaymentInfo {

	/**
	 * Strings start empty and the amount at 0, but the setters accept anything, so values copied
	 * from a response can still be null. The float amount becomes text in buildOrderParam through
	 * concatenation: 9.9 gives "9.9".
	 */
	private float amount = 0;
	/**
	 * 订单Id
	 */
	private String outTradeNo = "";
	
	/**
	 * 商品描述
	 */
	private String subject = "";
	

	/**
	 * 合作者身份ID
	 */
	private String partner = "";
	/**
	 * 卖家支付宝账户
	 */
	private String seller = "";
	/**
	 * 商户私钥
	 */
	private String secretKey ="";
	/**
	 * 支付宝公钥
	 */
	private String publicKey = "";
	/**
	 * 支付宝服务器主动通知商户服务器里指定的页面 http/https 路径
	 */
	private String notifyUrl = "";

	
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	
	public String getOutTradeNo() {
		return outTradeNo;
	}
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getPartner() {
		return partner;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	public String getSeller() {
		return seller;
	}
	public void setSeller(String seller) {
		this.seller = seller;
	}
	public String getSecretKey() {
		return secretKey;
	}
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	public void setPublicKey(String pk) {
		this.publicKey = pk;
	}
	public String getNotifyUrl() {
		return notifyUrl;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	
	
}
