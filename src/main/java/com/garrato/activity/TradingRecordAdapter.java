/*
 * Lists trade records read through the activity's presenter, which supplies both the count and
 * each OrderB. getView reuses rows through a TradingRecordHolder kept in the view tag. Each row
 * shows the record's type label, its creation time and its amount followed by the currency string.
 * Only the colour of the amount depends on the record type.
 */
package com.garrato.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.model.protocol.bean.OrderB;
import com.garrato.kaka.app.R;
import com.garrato.util.AppUtils;

class TradingRecordAdapter extends BaseAdapter {
    final TradingRecordActivity activity;
    private LayoutInflater inflater;

    public TradingRecordAdapter(TradingRecordActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.activity.presenter.getOrders().size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.presenter.getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        TradingRecordHolder holder;
        if (view == null) {
            holder = new TradingRecordHolder(this);
            view = this.inflater.inflate(R.layout.item_tradingrecord, null);
            holder.typeText = (TextView) view.findViewById(R.id.txt_type);
            holder.timeText = (TextView) view.findViewById(R.id.txt_time);
            holder.moneyText = (TextView) view.findViewById(R.id.txt_money);
            view.setTag(holder);
        } else {
            holder = (TradingRecordHolder) view.getTag();
        }

        OrderB order = this.activity.presenter.getOrder(index);
        holder.typeText.setText(order.type_text);
        // Multiplying by 1000 turns the seconds in created_at into milliseconds. The long literal
        // makes the product a long, so 3,000,000 s becomes 3,000,000,000 ms even though that is
        // past the int maximum.
        holder.timeText.setText(AppUtils.formatDateTime(order.created_at*1000L));

        // Types 1 and 4, or the first two labels listed, show the amount in mainColor; every other
        // record shows it in deep black. type_text is compared only when type is not 1 or 4, and
        // then it must be non-null.
        if (order.type == 1 || order.type == 4 || order.type_text.equals("充值") || order.type_text.equals("收赏")) {
            holder.moneyText.setTextColor(this.activity.getResources().getColor(R.color.mainColor));
            holder.moneyText.setText("" + order.amount_text + this.activity.getResString(R.string.recharge_yuan));
        } else if (order.type == 3 || order.type == 2 || order.type_text.equals("提现") || order.type_text.equals("打赏")) {
            holder.moneyText.setTextColor(this.activity.getResources().getColor(R.color.color_deep_black));
            holder.moneyText.setText("" + order.amount_text + this.activity.getResString(R.string.recharge_yuan));
        }else{
        	holder.moneyText.setTextColor(this.activity.getResources().getColor(R.color.color_deep_black));
            holder.moneyText.setText("" + order.amount_text + this.activity.getResString(R.string.recharge_yuan));
        }

        return view;
    }
}
