/*
 * Shows the user's reward totals above a pull-to-refresh list ranked by time or by amount.
 * RewardPresenter reloads with loadRewardRank(orderBy) on start, on pull-down and after a sort
 * change, and appends with loadMoreRewards on pull-up. It answers through showRewards,
 * onLoadMoreDone, showVideo and showVideoMissing, and both load callbacks call finishRefresh. The
 * sort menu is two labels: tapping the current one shows or hides the other, and tapping the other
 * swaps their texts and reloads.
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
import com.app.model.protocol.bean.VideoB;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.callback.RewardView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.RewardPresenter;

public class RewardActivity extends KKBaseActivity implements
		View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,RewardView {
	private TextView totalTimesText;
	private TextView totalMoneyText;
	private TextView todayMoneyText;
	private TextView orderTimeText;
	private TextView orderMoneyText;
	PullToRefreshListView listView;
	private RewardAdapter adapter;
	RewardPresenter presenter;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reward);
		super.onCreateContent(savedInstanceState);
		
		totalTimesText=(TextView) findViewById(R.id.txt_total_collection_times);
		totalMoneyText=(TextView) findViewById(R.id.txt_money_total);
		todayMoneyText=(TextView) findViewById(R.id.txt_money);
		orderTimeText=(TextView) findViewById(R.id.txt_order);
		orderMoneyText=(TextView) findViewById(R.id.txt_order_candidate);
		listView=(PullToRefreshListView) findViewById(R.id.listView);
		
		// The initial totals are formatted from a fixed 1245.0 and 0 until showRewards replaces
		// them with loaded values.
		resources=getResources();
		totalMoneyText.setText(resources.getString(R.string.reward_total_reward,1245.0f));
		String str=resources.getString(R.string.reward_total_reward_times,0);
		totalTimesText.setText(Html.fromHtml(str));
		
		listView.setAdapter(adapter=new RewardAdapter(this));
		timeOrderLabel=getResString(R.string.reward_order_of_time);
		moneyOrderLabel=getResString(R.string.reward_order_of_money);
		
		// presenter is used directly here, so it must already exist through getPresenter when this
		// runs.
		presenter.loadRewardRank(orderBy);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setTitle(R.string.reward_my_reward);
		setLeftPic(R.drawable.icon_withe_title_back, this);
		orderTimeText.setOnClickListener(this);
		orderMoneyText.setOnClickListener(this);
		listView.setOnRefreshListener(this);
	}

	private Resources resources;

    /**
     * Sort key sent to the presenter, either "time" or "amount".
     */
    private String orderBy="time";
    private String timeOrderLabel;
    private String moneyOrderLabel;
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_top_left:
			finish();
			break;

		case R.id.txt_order:

			if (orderMoneyText.getVisibility() == View.VISIBLE)
				orderMoneyText.setVisibility(View.INVISIBLE);
			else
				orderMoneyText.setVisibility(View.VISIBLE);
			break;
		case R.id.txt_order_candidate:
			
			// Trace: when the candidate label shows the money label, the order becomes "amount"
			// and the two texts swap. The top label then names the active order and the candidate
			// offers time.
			if(orderMoneyText.getText().equals(timeOrderLabel))
			{
				orderBy="time";
				
				orderTimeText.setText(timeOrderLabel);
				orderMoneyText.setText(moneyOrderLabel);
			}else{
				orderBy="amount";

				orderTimeText.setText(moneyOrderLabel);
				orderMoneyText.setText(timeOrderLabel);
			}
			presenter.loadRewardRank(orderBy);
			// The candidate is hidden after a choice, which closes the sort menu.
			orderMoneyText.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected Presenter getPresenter() {
		if(presenter==null)
		{
			presenter=new RewardPresenter(this);
		}
		return presenter;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		//加载最新数据
		presenter.loadRewardRank(orderBy);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//加载更多的数据
		presenter.loadMoreRewards();
	}
	
	private void finishRefresh() {
		// Posting delays RewardRefreshTask until the current message on this thread's looper has
		// been handled.
		new Handler().post(new RewardRefreshTask(this));
	}

	@Override
	public void showVideoMissing() {
		hideProgress();
		showToast(R.string.reward_video_does_not_exist);
	}

	@Override
	public void showVideo(VideoB video) {
		goTo(PlayVideoActivity.class,video);
		hideProgress();
	}
	
	@Override
	public void showRewards(RewardList nearDynamics) {
		finishRefresh();
		// A null result leaves the totals unchanged, but the adapter is still told to redraw.
		if (nearDynamics != null) {
			String str=resources.getString(R.string.reward_total_collection_times,nearDynamics.getTotal_times());
			totalTimesText.setText(Html.fromHtml(str));
			todayMoneyText.setText(nearDynamics.getToday_amount()+"");
			totalMoneyText.setText(getResources().getString(R.string.reward_total_collection, nearDynamics.getTotal_amount()+""));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMoreDone() {
		finishRefresh();
	}

}
