/*
 * Lists the payment methods held by the presenter for the reward recharge screen. Each row shows
 * the method's name, an icon chosen by its code, and a selected or unselected marker. The marker
 * follows each Payment's own selected flag, which RewardPaymentItemClickListener sets before
 * redrawing. This adapter keeps no selection state of its own.
 */
package com.garrato.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.Payment;
import com.garrato.kaka.app.R;

class RewardPaymentAdapter extends BaseAdapter{
	
	final RewardRechargeWayActivity activity;
	
	private LayoutInflater inflater;
	

	
	
	public RewardPaymentAdapter(RewardRechargeWayActivity activity,Context context){
		this.activity   = activity;
		// The inflater comes from the separate context argument, not from the activity.
		this.inflater   = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.presenter.getPayments().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.presenter.getPayment(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are the payments' own ids rather than positions.
		return activity.presenter.getPayment(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RewardPaymentViewHolder holder = null;
		
		if(convertView==null){
			holder = new RewardPaymentViewHolder(activity);
			convertView = inflater.inflate(R.layout.item_recharge_way,null);
			holder.iconView    = (ImageView) convertView.findViewById(R.id.recharge_way_icon);
			holder.nameText    = (TextView) convertView.findViewById(R.id.recharge_way_text);
			holder.selectView  = (ImageView) convertView.findViewById(R.id.recharge_way_select);
		
			convertView.setTag(holder);
		}else{
			holder = (RewardPaymentViewHolder) convertView.getTag();
		}
		
		Payment payment = activity.presenter.getPayment(position);
		
		holder.nameText.setText(payment.getName());
		// Only the codes "Weixin" and "AlipaySdk" set an icon here. getCode() is compared on every
		// row, so a payment with a null code would throw NullPointerException.
		if (payment.getCode().equals("Weixin")) {
			holder.iconView.setImageResource(R.drawable.recharge_select_recharge_wechat);
		}else if (payment.getCode().equals("AlipaySdk")) {
			holder.iconView.setImageResource(R.drawable.recharge_select_recharge_alipay);
		}
		// The marker is set on every bind, so recycled rows never keep another payment's
		// selection.
		if (payment.isSeleted()) {
			holder.selectView.setImageResource(R.drawable.icon_balance_pay);
		}else {
			holder.selectView.setImageResource(R.drawable.button_uncheck);
		}
		return convertView;
		
	}

}
