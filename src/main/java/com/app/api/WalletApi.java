/*
 * Declares the wallet calls: balance, withdrawal, reward, recharge and order records, payment
 * channels and payments, bound mobiles and bank cards. Each call reports through a ResultCallback,
 * and each record list takes a cursor object of the same type its callback receives.
 */
package com.app.api;

import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.OrdersListP;
import com.app.model.protocol.PaymentList;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.RechargeList;
import com.app.model.protocol.RewardList;
import com.app.model.protocol.bean.Balance;
import com.app.model.protocol.bean.BankCard;
import com.app.model.protocol.bean.Mobiles;

/**
 * 钱包接口，由 com.app.api.request.WalletApi 实现
 */
public interface WalletApi {

	void getBalance(ResultCallback<Balance> callback);

	/**
	 * The amount is a String, as is money in loadPaymentList, so no numeric type checks it at this
	 * interface.
	 */
	void withdraw(String amount, ResultCallback<GeneralResultP> callback);

	void loadRewardRecords(RewardList cursor, ResultCallback<RewardList> callback);

	/**
	 * Takes the order number, amount and channel code together with a video id, and reports a
	 * PaymentList.
	 */
	void loadPaymentList(String orderNo, String money, String channelCode, long videoId,
			ResultCallback<PaymentList> callback);

	void loadPayments(String orderNo, String channelId, ResultCallback<PaymentsP> callback);

	void loadRechargeRecords(RechargeList cursor, ResultCallback<RechargeList> callback);

	void loadOrders(OrdersListP cursor, ResultCallback<OrdersListP> callback);

	void bindMobile(String mobile, String authCode, ResultCallback<GeneralResultP> callback);

	void getMobiles(ResultCallback<Mobiles> callback);

	void getBankCards(ResultCallback<BankCard> callback);

	// The methods below are other names the callers use for the ones above.

	/** Same as loadPayments. */
	void requestPayments(String orderNo, String channelId, ResultCallback<PaymentsP> callback);

	/** Same as loadPayments. */
	void authorizeWeixin(String orderNo, String channelId, ResultCallback<PaymentsP> callback);
}
