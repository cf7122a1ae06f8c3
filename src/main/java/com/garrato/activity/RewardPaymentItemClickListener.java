/*
 * Makes the tapped payment method the only selected one on the reward recharge screen. If balance
 * was chosen, its check image is cleared. The tapped payment's code becomes selectedCode, and the
 * list is redrawn.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.AdapterView;

import com.app.model.protocol.bean.Payment;
import com.garrato.kaka.app.R;

class RewardPaymentItemClickListener implements AdapterView.OnItemClickListener{
	
	final RewardRechargeWayActivity activity;

	
	
	RewardPaymentItemClickListener(RewardRechargeWayActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		if (activity.balancePayCheck.getVisibility() != View.GONE) {
			// 取消余额支付
			if (activity.selectedCode.equals("balance")) {
				activity.balancePayCheck.setImageResource(R.drawable.button_uncheck);
			}
		}
		// With three payments and position 1, only the second ends up selected and its code is
		// stored in selectedCode.
		for (int i = 0; i < activity.presenter.getPayments().size(); i++) {
			final Payment payment = activity.presenter.getPayments().get(i);
			if (i == position) {
				activity.selectedCode = payment.getCode();
				payment.setSeleted(true);
			}else {
				payment.setSeleted(false);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}

}
