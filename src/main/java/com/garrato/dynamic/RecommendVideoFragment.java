/*
 * Shows recommended videos in a pull-to-refresh staggered grid that loads more pages as it
 * scrolls, driven by a VideoListPresenter. The listener classes call the presenter, and it reports
 * through the RecommendVideosView callbacks. Those callbacks refresh the adapter, switch load-more
 * and set the empty or failure label. Playback starts for a result, and refreshItemState pushes a
 * like change back into a grid row.
 */
package com.garrato.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletia.staggeredgridview.library.OnLoadmoreListener;
import com.braletia.staggeredgridview.library.StaggeredGridView;
import com.braletia.staggeredgridview.pulltorefresh.PullToRefreshStaggeredGridView;
import com.app.activity.KKBaseFragment;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.VideoB;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.garrato.activity.PlayVideoActivity;
import com.garrato.adapter.RecommendAdapter;
import com.garrato.kaka.app.R;
import com.garrato.model.VideoListPresenter;
import com.garrato.callback.RecommendVideosView;

public class RecommendVideoFragment extends KKBaseFragment implements RecommendVideosView {

  /**
   * Package-private so the listener classes can reach it; getPresenter creates it lazily, and
   * onCreateView reads it directly, so getPresenter must run first.
   */
  VideoListPresenter recommendPresenter;
  private PullToRefreshStaggeredGridView gridView;
  private RecommendAdapter recommendAdapter;
  private TextView emptyView;

  /**
   * 刷新数据
   *
   * @param empty 是否为空
   * @param isRefreshFinsih 是否为刷新完成
   */
  @Override
  public void onVideosLoaded(boolean empty, boolean isRefreshFinsih) {
    recommendAdapter.refresh();
    // isRefreshFinsih turns load-more off; otherwise it is turned back on, which undoes the
    // disable from an earlier showLoadFailure.
    if (isRefreshFinsih) {
      gridView.getRefreshableView().disableLoadMore();
    } else {
      gridView.getRefreshableView().enableLoadMore();
    }
    if (empty) {
      // The text is set again because a failure may have replaced it with request_data_fail.
      emptyView.setText(R.string.no_data_recommend);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
    }
  }

  @Override
  public Presenter getPresenter() {
    if (recommendPresenter == null) {
      recommendPresenter = new VideoListPresenter(this);
    }
    return recommendPresenter;
  }

  private OnRefreshListener<StaggeredGridView> refreshListener = new RecommendRefreshListener(this);

  private OnLoadmoreListener loadMoreListener = new RecommendLoadMoreListener(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recommend, container, false);
    emptyView = (TextView) view.findViewById(R.id.load_fail);
    gridView = (PullToRefreshStaggeredGridView) view.findViewById(R.id.list);
    View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading_footer, null);
    gridView.getRefreshableView().setFooterView(footer);
    recommendAdapter = new RecommendAdapter(getActivity(), recommendPresenter);
    gridView.setAdapter(recommendAdapter);
    gridView.setOnRefreshListener(refreshListener);
    gridView.setOnLoadmoreListener(loadMoreListener);
    // The first load runs every time the view is created, with no login check.
    recommendPresenter.refresh();
    return view;
  }

  @Override
  public void requestDataFinish() {
    gridView.onRefreshComplete();
  }

  @Override
  public void requestDataFail(String message) {
    showLoadFailure();
  }

  @Override
  public void netUnable() {
    super.netUnable();
    showLoadFailure();
  }

  /**
   * 显示加载失败的提示
   */
  private void showLoadFailure() {
    // Every failure stops load-more, but the label appears only when no videos are held. For
    // example, with 30 videos loaded, a failed page leaves them on screen.
    gridView.getRefreshableView().disableLoadMore();
    if (recommendPresenter.getVideos().size() <= 0) {
      emptyView.setText(R.string.request_data_fail);
      emptyView.setVisibility(View.VISIBLE);
      recommendAdapter.refresh();
    }
  }

  @Override
  public void showVideo(VideoB video) {
    // The video is tagged with the same 107 that serves as the request code before the player
    // opens.
    video.setFrom(107);
    goToForResult(PlayVideoActivity.class, video, 107);
  }

  public void refreshItemState(boolean liked, int position) {
    // Does nothing before onCreateView has built the adapter.
    if (recommendAdapter != null) {
      recommendAdapter.updateLike(liked, position);
    }
  }

  public void resetScroll(){
    if (gridView.getRefreshableView() != null) {
      gridView.getRefreshableView().scrollToTop();
    }
  }
}
