/*
 * Pages through recharge history: records collects every loaded page in order, and rechargeList
 * holds the last page, which drives the next request.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.WalletApi;
import com.app.model.protocol.RechargeList;
import com.app.model.protocol.RechargeRecord;
import com.app.ui.ViewCallback;
import com.garrato.callback.RefreshView;

import java.util.LinkedList;
import java.util.List;

public class RechargeRecordPresenter extends Presenter {
	private ResultCallback<RechargeList> callback;
	List<RechargeRecord> records = new LinkedList<RechargeRecord>();
	private WalletApi paymentApi = null;
	RechargeList rechargeList = null;
	RefreshView view;

	public RechargeRecordPresenter(RefreshView view) {
		this.callback = new RechargeRecordCallback(this);
		this.view = view;
		this.paymentApi = ApiFactory.getWalletApi();
	}

	/**
	 * Clears the list, refreshes and requests the first page with a null list.
	 */
	public void loadRecords() {
		records.clear();

		// The view is refreshed right after clearing, so it shows the empty list before the
		// request goes out.
		view.refresh();

		this.paymentApi.loadRechargeRecords((RechargeList) null, callback);
	}

	public void loadMoreRecords() {
		// Before any page has arrived, rechargeList is null, so this sends the same request as
		// loadRecords without clearing.
		this.paymentApi.loadRechargeRecords(rechargeList, callback);
	}

	public RechargeRecord getRecord(int index) {
		// Returns null when nothing is loaded; otherwise index must be within 0..size-1, or
		// List.get throws.
		return records.size() > 0 ? records.get(index) : null;
	}

	public List<RechargeRecord> getRecords() {
		return records;
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}
}
