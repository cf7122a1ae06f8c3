/*
 * Shows a pull-to-refresh list of recharge records. RechargeRecordPresenter loads the first page
 * in onCreateContent and again on a pull down, and loads the next page on a pull up. refresh
 * redraws the list from the adapter. When a request completes, requestDataFinish posts a
 * RechargeRecordReloadTask through a Handler, so it runs after the current callback has returned.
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
import com.garrato.presenter.RechargeRecordPresenter;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends KKBaseActivity implements View.OnClickListener, OnRefreshListener2<ListView>, RefreshView {

    RechargeRecordPresenter presenter;
    PullToRefreshListView listView;
    private RechargeRecordAdapter adapter;

    private void postRefresh() {
        // A new Handler is made on each call and uses the looper of the calling thread.
        new Handler().post(new RechargeRecordReloadTask(this));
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


    // pull down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadRecords();
    }

    // pull up: load the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadMoreRecords();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rechargerecord);
        super.onCreateContent(savedInstanceState);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        adapter = new RechargeRecordAdapter(this);
        listView.setAdapter(adapter);

        // The first load starts right after the adapter is attached, before addViewAction
        // registers the refresh listener.
        presenter.loadRecords();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setTitle(R.string.recharge_record);
        setLeftPic(R.drawable.icon_withe_title_back, this);

        // Registering this activity sends both pull directions to the two callbacks above.
        listView.setOnRefreshListener(this);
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
    protected Presenter getPresenter() {
        // The presenter is created once and reused. onCreateContent calls loadRecords on it
        // without a null check, so this method must already have run.
        if (presenter == null) {
            presenter = new RechargeRecordPresenter(this);
        }

        return presenter;
    }

}
