/*
 * Shows videos from followed users in a pull-to-refresh staggered grid that loads more pages as it
 * scrolls. A FollowedVideoListPresenter holds the list and the paging. The two listener classes
 * pass gestures to it, and it reports back through the FollowedVideosView callbacks. Those
 * callbacks refresh the adapter, switch load-more on or off and set the empty or failure label.
 * The adapter and the listeners share this one presenter.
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
import com.garrato.adapter.VideoGridAdapter;
import com.garrato.kaka.app.R;
import com.garrato.model.FollowedVideoListPresenter;
import com.garrato.callback.FollowedVideosView;

public class AttentionVideoFragment extends KKBaseFragment implements FollowedVideosView {

  /**
   * Package-private so the listener classes can reach it; getPresenter creates it lazily, and
   * onCreateView reads it directly, so getPresenter must run first.
   */
  FollowedVideoListPresenter presenter;
  private PullToRefreshStaggeredGridView gridView;
  private VideoGridAdapter adapter;
  private TextView emptyView;

  /**
   * 刷新数据
   *
   * @param empty 是否为空
   * @param isRefreshFinsih 是否为刷新完成
   */
  @Override
  public void onVideosLoaded(boolean empty, boolean isRefreshFinsih) {
    adapter.refresh();
    // isRefreshFinsih turns load-more off; otherwise it is turned back on, which undoes the
    // disable from an earlier showLoadFailure.
    if (isRefreshFinsih) {
      gridView.getRefreshableView().disableLoadMore();
    } else {
      gridView.getRefreshableView().enableLoadMore();
    }
    // The text is set again each time because showLoadFailure may have replaced it with
    // request_data_fail.
    if (empty) {
      emptyView.setText(R.string.no_data_attention);
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
    }
  }

  @Override
  public Presenter getPresenter() {
    if (presenter == null) {
      presenter = new FollowedVideoListPresenter(this);
    }
    return presenter;
  }

  private OnRefreshListener<StaggeredGridView> refreshListener = new AttentionRefreshListener(this);

  private OnLoadmoreListener loadMoreListener = new AttentionLoadMoreListener(this);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recommend, container, false);
    gridView = (PullToRefreshStaggeredGridView) view.findViewById(R.id.list);
    View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading_footer, null);
    gridView.getRefreshableView().setFooterView(footer);
    emptyView = (TextView) view.findViewById(R.id.load_fail);
    emptyView.setText(R.string.no_data_attention);
    adapter = new VideoGridAdapter(getActivity(), presenter);
    gridView.setAdapter(adapter);
    gridView.setOnRefreshListener(refreshListener);
    gridView.setOnLoadmoreListener(loadMoreListener);
    // With no logged-in user no page is requested here, so the grid stays empty until the user
    // pulls to refresh.
    if(presenter.isLoggedIn()) {
      presenter.loadFirstPage();
    }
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
    // Every failure stops load-more, but the failure label appears only when the presenter holds
    // no videos. For example, 20 loaded videos and a failed second page show no label, while 0
    // videos show request_data_fail.
    gridView.getRefreshableView().disableLoadMore();
    if (presenter.getVideos().size() <= 0) {
      emptyView.setText(R.string.request_data_fail);
      emptyView.setVisibility(View.VISIBLE);
      adapter.refresh();
    }
  }

  @Override
  public void showVideo(VideoB video) {
    goTo(PlayVideoActivity.class, video);
  }

  public void resetScroll(){
    gridView.getRefreshableView().scrollToTop();
  }

  public void clearList() {
    // Clears the grid's child views and then the presenter's data; the adapter is not refreshed
    // here.
    gridView.getRefreshableView().removeAllViews();
    presenter.resetData();
  }

}
