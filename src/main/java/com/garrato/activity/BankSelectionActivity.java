/*
 * Bank picker screen: a pull-to-refresh list with a BankSelectionAdapter, refreshed when
 * BankListPresenter calls refreshBanks after loadBankList. BankSelectionClickListener handles the
 * back icon.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.callback.SimpleActionView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.BankListPresenter;

/*
 * 选择银行界面
 */
public class BankSelectionActivity extends KKBaseActivity implements SimpleActionView {

	
	private PullToRefreshListView listView;
	private BankSelectionAdapter adapter;
	
	BankListPresenter presenter = null;

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new BankListPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		// The recharge-record layout is reused, and only its listView id is looked up.
		setContentView(R.layout.activity_rechargerecord);
		super.onCreateContent(savedInstanceState);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new BankSelectionAdapter(this);
		listView.setAdapter(adapter);
		// Loading starts after the adapter is set, so refreshBanks has an adapter to refresh.
		presenter.loadBankList();
	}

	@Override
	protected void addViewAction() {
		setTitle(R.string.security_bank_of_deposit);
		this.setLeftPic(R.drawable.icon_withe_title_back, clickListener);
	}

	private View.OnClickListener clickListener = new BankSelectionClickListener(this);

	@Override
	public void refreshBanks() {
		// Takes no data, so the adapter must already see the new banks when this is called.
		adapter.notifyDataSetChanged();
	}
}
