/*
 * Lists the user's own videos in a pull-to-refresh staggered grid, fed page by page from
 * MinePresenter's mine list. onCreateContent sets up the grid and requests the first page.
 * showMineList merges each page into videos and toggles the load-more footer, while onRefresh and
 * onLoadMore call refreshMine and loadMoreMine. A result code of 102 removes the item at
 * currentPosition.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.braletia.staggeredgridview.library.OnLoadmoreListener;
import com.braletia.staggeredgridview.library.StaggeredGridView;
import com.braletia.staggeredgridview.pulltorefresh.PullToRefreshStaggeredGridView;
import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.VideoB;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrato.callback.MyInfoView;
import com.garrato.kaka.app.R;
import com.garrato.model.MinePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的作品列表
 */
public class MyWorkActivity extends KKBaseActivity implements
		View.OnClickListener, OnLoadmoreListener,
		PullToRefreshBase.OnRefreshListener<StaggeredGridView>, MyInfoView {

	private PullToRefreshStaggeredGridView pullRefreshGrid;
	private MinePresenter presenter;

	private MyWorkAdapter adapter;
	ImagePresenter imagePresenter;
	// 当前被点击条目的位置
	int currentPosition;
	
	List<VideoB> videos = new ArrayList<VideoB>();

	private void removeCurrentItem() {
		// Positions at or past the end are ignored, e.g. currentPosition 5 with 5 videos removes
		// nothing.
		if (currentPosition<videos.size()) {
			videos.remove(currentPosition);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == 102) {
			removeCurrentItem();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			// Created lazily; onCreateContent calls refreshMine on the field, so this must have
			// run first.
			presenter = new MinePresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mywork);
		super.onCreateContent(savedInstanceState);
		pullRefreshGrid = (PullToRefreshStaggeredGridView) findViewById(R.id.list);
		
		View loadmoreView = LayoutInflater.from(this).inflate(
				R.layout.layout_loading_footer, null);
		pullRefreshGrid.getRefreshableView().setFooterView(loadmoreView);		
		
		adapter = new MyWorkAdapter(this,this);
		pullRefreshGrid.setAdapter(adapter);
		
		pullRefreshGrid.setOnRefreshListener(this);
		pullRefreshGrid.setOnLoadmoreListener(this);
		
		imagePresenter = new ImagePresenter(R.drawable.test_preview);
		
		presenter.refreshMine();
		
		// Load-more stays off until showMineList receives a page that is not the last.
		pullRefreshGrid.getRefreshableView().disableLoadMore();
	}
	

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setTitle(R.string.myself_my_work);
		
		setLeftPic(R.drawable.icon_withe_title_back, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_top_left:
			finish();
			break;
		}
	}

	@Override
	public void showMineList(MineListP mineListP) {
		// Page 1 or lower replaces the list and later pages append, e.g. 10 videos on page 1 plus
		// 10 on page 2 give 20.
		if (mineListP.getCurrent_page()<=1) {
			videos.clear();
		}
		videos.addAll(mineListP.getVideos());
		adapter.notifyDataSetChanged();
		
		if (mineListP.isLastPaged()) {
			pullRefreshGrid
					.getRefreshableView().disableLoadMore();
		} else {
			pullRefreshGrid
					.getRefreshableView().enableLoadMore();
		}
	}

	@Override
	public void showList(ListP listP) {
		
	}

	@Override
	public void showIntroduction(String introduction) {
	}

	@Override
	public void showUser(UserP user) {
	}
	
	//==============刷新处理===============
	@Override
	public void onLoadMore() {
		// The presenter's last-page flag decides; at the end the footer is switched off instead of
		// requesting.
		if (!presenter.isMineLastPaged()) {
			presenter.loadMoreMine();
		} else {
			pullRefreshGrid
					.getRefreshableView().disableLoadMore();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		// Re-enabled first, since an earlier last page may have disabled it, then page one is
		// requested again.
		pullRefreshGrid
				.getRefreshableView().enableLoadMore();
		presenter.refreshMine();
	}
	
	@Override
	public void requestDataFinish() {
		// The base class handles the finished request, then the pull-to-refresh animation is
		// ended.
		super.requestDataFinish();
		pullRefreshGrid.onRefreshComplete();
	}
	
}
