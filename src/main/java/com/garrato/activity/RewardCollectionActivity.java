/*
 * Shows a reward list in a pull-to-refresh view, with summary totals above it. getPresenter
 * creates the RewardCollectionPresenter. The activity asks it to refresh with the current sort key
 * on create, on pull-down and when the order label is tapped, and to load more on pull-up. The
 * presenter answers through RewardListCallback: a loaded list fills the header texts and redraws
 * the adapter. Both callbacks post a RefreshDoneTask.
 */
package com.garrato.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.RewardList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.callback.RewardListCallback;
import com.garrato.kaka.app.R;
import com.garrato.presenter.RewardCollectionPresenter;

public class RewardCollectionActivity extends KKBaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, RewardListCallback {

	private TextView totalTimesText;
	private TextView totalMoneyText;
	private TextView todayMoneyText;
	private TextView orderText;
	PullToRefreshListView listView;
	RewardCollectionPresenter presenter;

	private RewardListAdapter adapter;
	private String timeOrderLabel;
	private String moneyOrderLabel;
	/**
	 * Sort key passed to every refresh: it starts as "time" and onClick switches it between "time"
	 * and "amount".
	 */
	private String sortKey = "time";

	private Resources resources;

	/**
	 * Posts the task to a new Handler on the current thread's looper, so it runs after the current
	 * callback returns rather than inside it.
	 */
	private void completeRefresh() {
		Handler handler = new Handler();
		handler.post(new RefreshDoneTask(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.refresh(sortKey);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.loadMore();
	}

	@Override
	public void onRewardListLoaded(RewardList list) {
		completeRefresh();
		// A null list leaves the header texts as they were, but the adapter below is still
		// notified.
		if (list != null) {
			String string = resources.getString(
					R.string.reward_total_collection_times,
					list.getTotal_times());

			totalTimesText.setText(Html.fromHtml(string));
			todayMoneyText.setText(new StringBuilder().append(
					list.getToday_amount()).toString());
			totalMoneyText.setText(getResources().getString(
					R.string.reward_total_collection,
					new StringBuilder().append(list.getTotal_amount())
							.toString()));

		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRewardRequestFinished() {
		completeRefresh();
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rewardcollection);
		super.onCreateContent(savedInstanceState);

		totalTimesText = (TextView) findViewById(R.id.txt_total_collection_times);
		totalMoneyText = (TextView) findViewById(R.id.txt_money_total);
		todayMoneyText = (TextView) findViewById(R.id.txt_money);
		orderText = (TextView) findViewById(R.id.txt_order);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setShowIndicator(false);

		resources = getResources();
		// Starting header values, shown until onRewardListLoaded replaces them with the loaded
		// totals.
		totalMoneyText.setText(resources.getString(
				R.string.reward_total_collection, 124.5f));
		String string = resources.getString(
				R.string.reward_total_collection_times, 0);
		totalTimesText.setText(Html.fromHtml(string));

		adapter = new RewardListAdapter(this);
		listView.setAdapter(adapter);
		timeOrderLabel = getResString(R.string.reward_order_of_time);
		moneyOrderLabel = getResString(R.string.reward_order_of_money);

		presenter.refresh(sortKey);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setTitle(R.string.reward_my_collection);
		setLeftPic(R.drawable.icon_withe_title_back, this);
		orderText.setOnClickListener(this);
		listView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_top_left:
			finish();
			break;
		case R.id.txt_order:
			// The label on screen decides the toggle: the time label switches to amount order and
			// shows the money label, and any other text switches back to time order.
			if (orderText.getText().equals(timeOrderLabel)) {
				sortKey = "amount";// 根据金额排序
				orderText.setText(moneyOrderLabel);
			} else {
				sortKey = "time";// 根据时间排序
				orderText.setText(timeOrderLabel);
			}
			presenter.refresh(sortKey);
			break;
		}
	}

	@Override
	protected Presenter getPresenter() {
		// Created on the first call and reused on every later call.
		if (presenter == null) {
			presenter = new RewardCollectionPresenter(this);
		}
		return presenter;
	}
}
