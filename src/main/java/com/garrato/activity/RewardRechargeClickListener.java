/*
 * Handles the reward recharge screen's buttons. Back closes it, the balance row switches the
 * choice to balance payment, and confirm starts a payment with the method in selectedCode. Confirm
 * looks up a payment id in the presenter's list and passes it, with the payment list's id, to the
 * presenter call matching the code.
 */
package com.garrato.activity;

import android.view.View;

import com.app.model.protocol.bean.Payment;
import com.garrato.kaka.app.R;

class RewardRechargeClickListener implements View.OnClickListener{
	
	final RewardRechargeWayActivity activity;

	

	RewardRechargeClickListener(RewardRechargeWayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		int id = 0;
		switch (v.getId()) {
		case R.id.view_top_left:
			activity.finish();
			break;
		
		case R.id.ll_balance_pay:
			// The balance row reacts only while its check image is visible, and does nothing if
			// balance is already chosen.
			if (activity.balancePayCheck.getVisibility() != View.GONE) {
				
				if (!activity.selectedCode.equals("balance")) {
					// 取消其他支付方式的选中状态
					for (Payment p : activity.presenter.getPayments()) {
						p.setSeleted(false);
						activity.adapter.notifyDataSetChanged();
					}
					activity.balancePayCheck.setImageResource(R.drawable.icon_balance_pay);
					activity.selectedCode = "balance";
				}
			} 
			break;

		case R.id.btn_confirm:
			// 未找到匹配的支付方式时默认为1
			id = 1;
			if (activity.presenter.getPayments() != null && activity.presenter.getPayments().size() != 0) {
				
				// The first payment whose code equals selectedCode supplies the id. If "balance"
				// is chosen and no payment has that code, id stays 1.
				for (int i = 0; i < activity.presenter.getPayments().size(); i++) {
					if (activity.presenter.getPayments().get(i).getCode().equals(activity.selectedCode)) {
						id = activity.presenter.getPayments().get(i).getId();
						break;
					}
				}
			}
			// 余额支付
            if (activity.selectedCode.equals("balance")) {
				
            	activity.presenter.fetchPayments(activity.presenter.getPaymentList().getId(), id);
			} 
            
            // 微信支付
            if (activity.selectedCode.equals("Weixin")) {
            	
            	activity.presenter.payWeixin(activity,id,activity.presenter.getPaymentList().getId());
			} 
            
            // 支付宝支付
            if (activity.selectedCode.equals("AlipaySdk")) {
				
            	// Only Alipay is given the recharge amount. A selectedCode matching none of the
            	// three codes makes confirm call nothing.
            	activity.presenter.payByAmount(id, activity.presenter.getPaymentList().getId(),activity.rechargeParam.amount);
			} 
          
			break;

		default:
			break;
		}
	
	}

}
