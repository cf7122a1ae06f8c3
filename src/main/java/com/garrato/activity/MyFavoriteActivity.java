/*
 * Shows the user's liked videos in a pull-to-refresh staggered grid, paged through MinePresenter's
 * video list. onCreateContent sets up the grid and asks for the first page. showList receives each
 * page, replacing the list on page 1 and appending after that, and turns the load-more footer on
 * or off. Pull gestures call refreshVideos, footer loading calls loadMoreVideos, and
 * requestDataFinish ends the refresh animation. While registered on EventBus, VideoB events update
 * the like state of the item at currentPosition, and a result code of 102 removes that item.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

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

import de.greenrobot.event.EventBus;

/**
 * 我喜欢的作品
 */
public class MyFavoriteActivity extends KKBaseActivity implements
		View.OnClickListener, OnLoadmoreListener,
		PullToRefreshBase.OnRefreshListener<StaggeredGridView>, MyInfoView {

	private PullToRefreshStaggeredGridView pullRefreshGrid;
	private MinePresenter presenter;

	private MyFavoriteAdapter adapter;
	ImagePresenter imagePresenter;
	// 当前被点击条目的位置
	int currentPosition;
	//当列表中一项点赞时，需要通知刷新这个列表
	ImageView likeIcon = null;

	List<VideoB> videos = new ArrayList<VideoB>();

	/**
	 * Removes by index, so currentPosition must still point at the item that was opened; the
	 * adapter is notified afterwards so the grid redraws.
	 */
	private void removeCurrentItem() {
		videos.remove(currentPosition);
		adapter.notifyDataSetChanged();
	}

	public void onEventMainThread(VideoB video){
		updateLikeState(video.isLiked(),video.getLike_num());
	}
	
	/**
	 * Positions outside the list are ignored. The adapter is notified only when the liked flag or
	 * count differs, e.g. false/12 becoming true/13; likeIcon, when set, gets the selected or
	 * normal icon either way.
	 */
	public void updateLikeState(boolean isLike ,int likeTotal){
		VideoB video = (currentPosition >= 0 && currentPosition < videos.size()) ? videos.get(currentPosition) : null;
		if (video!=null) {
			if (isLike!=video.isLiked()
					|| video.getLike_num() != likeTotal) {
				video.setLiked(isLike);
				video.setLike_num(likeTotal);
				adapter.notifyDataSetChanged();
			}

			if (likeIcon!=null&&isLike) {
				likeIcon.setImageResource(R.drawable.icon_recommend_like_selected);
			}else if(likeIcon!=null){
				likeIcon.setImageResource(R.drawable.icon_recommend_like_normal);
			}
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
		// Created lazily; onCreateContent uses the field directly, so this must have run before it
		// does.
		if (presenter == null) {
			presenter = new MinePresenter(this);
		}
		return presenter;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		// Pairs with the unregister in onDestroy; without it onEventMainThread would receive no
		// like changes.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_mywork);
		super.onCreateContent(savedInstanceState);
		pullRefreshGrid = (PullToRefreshStaggeredGridView) findViewById(R.id.list);
		View loadmoreView = LayoutInflater.from(this).inflate(
				R.layout.layout_loading_footer, null);
		pullRefreshGrid.getRefreshableView().setFooterView(loadmoreView);		
		adapter = new MyFavoriteAdapter(this,this);
		pullRefreshGrid.setAdapter(adapter);
		
		pullRefreshGrid.setOnRefreshListener(this);
		pullRefreshGrid.setOnLoadmoreListener(this);
		
		imagePresenter = new ImagePresenter(R.drawable.test_preview);
		
		presenter.refreshVideos();
		
		// Load-more stays off until showList sees a page that is not the last.
		pullRefreshGrid.getRefreshableView().disableLoadMore();
	}
	

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setTitle(R.string.myself_my_favorite_works);
		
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
	public void showMineList(MineListP p) {
		//DO nothing
	}

	@Override
	public void showList(ListP listP) {
		// A page number of 1 or less marks a fresh load: page 1 with 10 videos leaves 10, then
		// page 2 with 10 more leaves 20.
		if (listP.getCurrent_page() <= 1) {
			videos.clear();
		}
		videos.addAll(listP.getVideos());
		adapter.notifyDataSetChanged();

		if (listP.isLastPaged()) {
			pullRefreshGrid
					.getRefreshableView().disableLoadMore();
		} else {
			pullRefreshGrid.getRefreshableView().enableLoadMore();
		}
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
		// The presenter's last-page flag gates the request; at the end the footer is switched off
		// instead.
		if (!presenter.isVideoLastPaged()) {
			presenter.loadMoreVideos();
		} else {
			pullRefreshGrid
					.getRefreshableView().disableLoadMore();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		// Re-enabled before asking for page one again, because the previous list may have reached
		// its last page and disabled it.
		pullRefreshGrid
				.getRefreshableView().enableLoadMore();
		presenter.refreshVideos();
	}
	
	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		pullRefreshGrid.onRefreshComplete();
	}
	
}
