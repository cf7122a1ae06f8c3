/*
 * Serves as both the withdraw list's adapter and its own OrdersPresenter's RefreshView. The
 * constructor starts the request. refresh then rebuilds the visible rows from the presenter's
 * orders, keeping only those of type 3. The other RefreshView calls pass straight through to the
 * activity. Each row shows the type text, the formatted creation time and the amount followed by
 * the currency string.
 */
package com.garrato.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.model.protocol.bean.OrderB;
import com.garrato.callback.RefreshView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.OrdersPresenter;
import com.garrato.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdraw records: the withdraw lines (type 3) of the account list's first page.
 */
class WithdrawRecordAdapter extends BaseAdapter implements RefreshView {
	final WithdrawRecordActivity activity;
	private LayoutInflater inflater;
	private OrdersPresenter presenter;
	private List<OrderB> records = new ArrayList<OrderB>();

	public WithdrawRecordAdapter(WithdrawRecordActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// The adapter is passed to the presenter as its view, so it must be fully set up before
		// the request that follows is started.
		presenter = new OrdersPresenter(this);
		presenter.refresh();
	}

	@Override
	public void refresh() {
		// The list is cleared and rebuilt on each call, so repeated refreshes don't duplicate
		// rows; for example, orders of types 1, 3, 2, 3 give two rows.
		records.clear();
		for (OrderB order : presenter.getOrders()) {
			if (order.type == 3) {
				records.add(order);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.item_tradingrecord, null);
		}
		// The position indexes the filtered records, not the presenter's full order list.
		OrderB order = records.get(position);
		((TextView) view.findViewById(R.id.txt_type)).setText(order.type_text);
		((TextView) view.findViewById(R.id.txt_time)).setText(AppUtils.formatDateTime(order.created_at * 1000L));
		((TextView) view.findViewById(R.id.txt_money)).setText(order.amount_text + activity.getResString(R.string.recharge_yuan));
		return view;
	}

	/**
	 * This and the following callbacks only forward to the activity.
	 */
	@Override
	public void netUnable() {
		activity.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		activity.netUnablePrompt();
	}

	@Override
	public void requestDataFail(String message) {
		activity.requestDataFail(message);
	}

	@Override
	public void requestDataFinish() {
		activity.requestDataFinish();
	}

	@Override
	public void showToast(int messageResId) {
		activity.showToast(messageResId);
	}

	@Override
	public void showToast(String message) {
		activity.showToast(message);
	}
}
