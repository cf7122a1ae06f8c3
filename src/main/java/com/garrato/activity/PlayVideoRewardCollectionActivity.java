/*
 * Shows a pull-to-refresh list of rewards received for the video passed in as the screen's
 * parameter. onCreateContent hands that video to the presenter from getPresenter and starts the
 * first load. After that, pulling down reloads and pulling up asks for the next page. When a
 * request completes, requestDataFinish posts a RewardRefreshRunnable through a Handler, so the
 * follow-up runs after the current callback has returned. refresh redraws the list from whatever
 * the adapter now holds.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.VideoB;
import com.app.util.LogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.garrato.callback.RefreshOnlyView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.ReceiveListPresenter;

public class PlayVideoRewardCollectionActivity extends KKBaseActivity implements View.OnClickListener,
          OnRefreshListener2<ListView>, RefreshOnlyView {
    ReceiveListPresenter presenter;
    PullToRefreshListView listView;
    private RewardCollectionAdapter adapter;
    
    @Override
      protected Presenter getPresenter() {
          // The presenter is created once and reused. onCreateContent and the refresh callbacks
          // use it without a null check, so they depend on this method having already run.
          if (presenter == null) {
                presenter = new ReceiveListPresenter(this);
          }

          return presenter;
      }

    private void postRefresh() {
          // A new Handler takes the looper of the thread that calls this, so the runnable waits
          // until the current message on that thread has finished.
          new Handler().post(new RewardRefreshRunnable(this));
      }
      
      // pull down: reload from the first page
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
          presenter.loadReceives();
      }

      // pull up: load the next page
      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
          presenter.loadNextPage();
      }


      @Override
      public void refresh() {
          adapter.notifyDataSetChanged();
      }


    @Override
      public void requestDataFinish() {
          super.requestDataFinish();
          postRefresh();
      }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        VideoB video = (VideoB)getParam();
        if(video == null) {
            if(LogUtil.enabled) {
                Log.e("XX", "videoB为null");
            }
            finish();
        }

        setContentView(R.layout.activity_playvideorewardcollection);
        super.onCreateContent(savedInstanceState);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setShowIndicator(false);
        adapter = new RewardCollectionAdapter(this);
        listView.setAdapter(adapter);

        // The video reaches the presenter even when it is null, but loading starts only for a
        // non-null video.
        presenter.setVideo(video);
        if (video != null) {
            presenter.loadReceives();
        }
      }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setTitle(R.string.play_reward_collection);
        setLeftPic(R.drawable.icon_withe_title_back, this);

        // Registering this activity sends a pull in either direction to onPullDownToRefresh or
        // onPullUpToRefresh.
        listView.setOnRefreshListener(this);
      }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button, wired in addViewAction, closes the screen; every other
        // id is ignored.
        switch (v.getId()) {
        case R.id.view_top_left:
            finish();
            break;
        default:
            break;
        }
      }

}
