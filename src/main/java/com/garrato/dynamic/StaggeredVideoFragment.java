/*
 * Shows videos from OnlineVideoPresenter in a pull-to-refresh staggered grid with a loading
 * footer. The first page loads when the view is created and again on pull-down, while
 * StaggeredLoadMoreListener asks for the next page. The presenter reports back through
 * onVideosLoaded, which refreshes the adapter, turns load-more on or off, and shows or hides the
 * empty text. It also reports through requestDataFail and netUnable, which turn load-more off and
 * show a failure message only when no videos are held.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrato.activity.PlayVideoActivity;
import com.garrato.adapter.VideoAdapter;
import com.garrato.callback.NearbyVideosView;
import com.garrato.kaka.app.R;
import com.garrato.model.OnlineVideoPresenter;

public class StaggeredVideoFragment extends KKBaseFragment implements NearbyVideosView {
    private PullToRefreshStaggeredGridView gridView;
    private VideoAdapter adapter;
    private TextView emptyText;
    OnlineVideoPresenter presenter;
    /**
     * Both listeners read fragment.presenter only when they fire, so the presenter may be created
     * after these fields.
     */
    private PullToRefreshBase.OnRefreshListener<StaggeredGridView> refreshListener = new StaggeredRefreshListener(this);
    private OnLoadmoreListener loadMoreListener = new StaggeredLoadMoreListener(this);

    public void scrollToTop() {
        // gridView is null until onCreateView runs, and this guard covers a tab double tap from
        // MainFragment before that.
        if (gridView != null) {
            gridView.getRefreshableView().scrollToTop();
        }
    }


    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new OnlineVideoPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onVideosLoaded(boolean isEmpty, boolean isLastPage) {
        adapter.refresh();
        // Reaching the last page turns load-more off. Any other result turns it back on, so a
        // refresh after reaching the end can page again.
        if (isLastPage) {
            gridView.getRefreshableView().disableLoadMore();
        } else {
            gridView.getRefreshableView().enableLoadMore();
        }
        // The empty text is hidden only when it is showing and videos arrived. When the result is
        // empty, the text is set to the no-data message, which replaces any failure message. A
        // non-empty result while the text is hidden leaves it untouched.
        if (emptyText.getVisibility() == View.VISIBLE && !isEmpty) {
            emptyText.setVisibility(View.GONE);
        } else if (isEmpty) {
            emptyText.setText(R.string.no_data_city_wide);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        emptyText = (TextView) view.findViewById(R.id.load_fail);
        emptyText.setText(R.string.no_data_city_wide);
        gridView = (PullToRefreshStaggeredGridView) view.findViewById(R.id.list);

        // 加载更多的底部视图
        View loadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading_footer, null);
        gridView.getRefreshableView().setFooterView(loadView);
        // The presenter is used here and again below, so getPresenter must already have created
        // it.
        adapter = new VideoAdapter(getActivity(), presenter);
        gridView.setAdapter(adapter);
        gridView.setOnRefreshListener(refreshListener);
        gridView.setOnLoadmoreListener(loadMoreListener);

        presenter.loadFirstPage();
        return view;
    }

    @Override
    public void requestDataFinish() {
        gridView.onRefreshComplete();
    }

    @Override
    public void requestDataFail(String error) {
        updateEmptyState();
    }

    @Override
    public void netUnable() {
        super.netUnable();
        updateEmptyState();
    }

    /**
     * 更新空数据状态
     */
    private void updateEmptyState() {
        // Any failure turns load-more off. Only a later onVideosLoaded with isLastPage false turns
        // it back on.
        gridView.getRefreshableView().disableLoadMore();
        // The failure message appears only when the presenter holds no videos. Otherwise the grid
        // keeps showing what it already has.
        if (presenter.getVideos().size() <= 0) {
            //没有数据
            emptyText.setText(R.string.request_data_fail);
            emptyText.setVisibility(View.VISIBLE);
            adapter.refresh();
        }
    }

    @Override
    public void showVideo(VideoB video) {
        goTo(PlayVideoActivity.class, video);
    }
}
