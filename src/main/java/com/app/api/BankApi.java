package com.app.api;

import com.app.model.protocol.BankListP;
import com.app.model.protocol.GeneralResultP;

/**
 * 银行卡与实名认证接口，由 com.app.api.request.WalletApi 实现
 */
public interface BankApi {

	/** 银行列表 */
	void getBankList(ResultCallback<BankListP> callback);

	/** 实名认证：姓名与证件号，type为证件类型（如"id_card"） */
	void submitCertification(String realname, String cardnum, String type,
			ResultCallback<GeneralResultP> callback);

	/** 绑定银行卡 */
	void addBankCard(int bankCardNo, String bankCardId, String certificationId,
			String accountName, String phone, ResultCallback<GeneralResultP> callback);

	/** 解绑银行卡 */
	void unbindBankCard(int id, String authentication_model, ResultCallback<GeneralResultP> callback);
}
