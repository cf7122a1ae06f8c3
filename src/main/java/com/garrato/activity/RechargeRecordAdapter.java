/*
 * Supplies the recharge-record list with one row per record held by the presenter. Count and row
 * data are read from the presenter on every call, so a change to that list shows once the list
 * view redraws. Each row keeps its views in a RechargeRecordViewHolder stored in the view's tag.
 */
package com.garrato.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.model.protocol.RechargeRecord;
import com.garrato.kaka.app.R;
import com.garrato.util.AppUtils;

class RechargeRecordAdapter extends BaseAdapter{
	
	final RechargeRecordActivity activity;
	
	private LayoutInflater inflater;
	
	
	public RechargeRecordAdapter(RechargeRecordActivity activity){
		this.activity   = activity;
		this.inflater   = LayoutInflater.from(activity);
		
	}
	
	@Override
	public int getCount() {
		return activity.presenter.getRecords().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.presenter.getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so they do not stay fixed when records are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RechargeRecordViewHolder holder = null;
		
		// A row is inflated and its three text views looked up only when no recycled view is
		// offered. Otherwise the holder saved by setTag is reused.
		if(convertView==null){
			holder = new RechargeRecordViewHolder(this);
			convertView = inflater.inflate(R.layout.item_recharge,null);
			holder.channelText = (TextView) convertView.findViewById(R.id.txt_recharge_channel);
			holder.timeText    = (TextView) convertView.findViewById(R.id.txt_recharge_time);
			holder.moneyText   = (TextView) convertView.findViewById(R.id.txt_money);
			
			convertView.setTag(holder);
		}else{
			holder = (RechargeRecordViewHolder) convertView.getTag();
		}
		
		RechargeRecord rechargeRecord = activity.presenter.getRecord(position);
		// 填充数据
		holder.channelText.setText("\u652f\u4ed8\u88f1");
		holder.timeText.setText(AppUtils.formatTimeAgo(rechargeRecord.getCreated_at()));
		// Appending an empty string makes the amount a String, so the text overload of setText is
		// used.
		holder.moneyText.setText(rechargeRecord.getAmount()+"");
		
		return convertView;
		
	}

}
