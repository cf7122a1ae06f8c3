package com.app.pay;

/**
 * 支付相关回调
 */
public interface PayCallback {

	/**
	 * 支付失败<br>
	 * @param result 0:支付失败，1：支付异常
	 */
	void onPayFailure(int result);

	/**
	 * 支付成功
	 */
	void onPaySuccess();
}
