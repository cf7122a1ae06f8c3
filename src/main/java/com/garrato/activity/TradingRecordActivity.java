/*
 * Shows the trading records in a pull-to-refresh list. Pulling down calls OrdersPresenter.refresh
 * and pulling up calls loadMore. When a request finishes, the adapter is refreshed through a task
 * posted to a Handler rather than at once. The presenter field is only set by getPresenter, so
 * that method must run before onCreateContent uses the field.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.garrato.callback.RefreshView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.OrdersPresenter;

public class TradingRecordActivity extends KKBaseActivity implements
		View.OnClickListener,OnRefreshListener2<ListView>,
		RefreshView {

	private TradingRecordAdapter adapter;
	PullToRefreshListView listView;
	OrdersPresenter presenter;

	private void notifyListDelayed(){
		// The Handler is tied to the looper of the calling thread, so the refresh runs as a later
		// message on that thread rather than inside requestDataFinish.
		new Handler().post(new TradingRecordRefreshTask(this));
	}

	@Override
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		notifyListDelayed();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.loadMore();
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rechargerecord);
		super.onCreateContent(savedInstanceState);

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new TradingRecordAdapter(this);
		listView.setAdapter(adapter);

		// Uses the field directly, so it is null here unless getPresenter has already been called.
		presenter.refresh();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_top_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setTitle(R.string.wallet_trading_records);
		setLeftPic(R.drawable.icon_withe_title_back, this);
		// Reads listView, so this must run after onCreateContent has found it.
		listView.setOnRefreshListener(this);
	}

	@Override
	protected Presenter getPresenter() {
		// Creates the presenter on the first call and returns the same one on later calls.
		if(presenter == null){
			presenter = new OrdersPresenter(TradingRecordActivity.this);
		}
		return presenter;
	}

}
