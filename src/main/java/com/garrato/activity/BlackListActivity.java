/*
 * Shows the blacklisted users in a pull-to-refresh list. onCreateContent builds the list and asks
 * BlacklistPresenter to load it. The presenter answers through the UserListView callbacks
 * showUsers and refreshUsers, and requestDataFinish closes the pull-down spinner.
 */
package com.garrato.activity;

import android.content.res.Resources;
import android.os.Bundle;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.UserB;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.callback.UserListView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.BlacklistPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单界面
 * 
 */
public class BlackListActivity extends KKBaseActivity implements UserListView {
    BlacklistPresenter presenter;
    private PullToRefreshListView listView;
    private BlackListAdapter adapter;
    Resources resources;
    ImagePresenter imagePresenter;

    List<UserB> users = new ArrayList<>();

    @Override
    protected Presenter getPresenter() {
        // Created on first request and then reused, so this activity and the base class always
        // share one presenter.
        if(presenter == null){
            presenter = new BlacklistPresenter(this,null);
        }
        return presenter;
    }

    @Override
    public void requestDataFinish() {
        // The spinner is stopped before the base-class handling runs, so it does not keep spinning
        // after a pull-down.
        listView.onRefreshComplete();
        super.requestDataFinish();
    }

    @Override
    protected void addViewAction() {
        setLeftPic(R.drawable.icon_withe_title_back, new BlackListCloseListener(this));
        setTitle(R.string.edit_profile_blacklist);
        
        // A pull-down from the top is the only refresh gesture, because setMode allows only
        // PULL_FROM_START.
        listView.setOnRefreshListener(new BlackListRefreshListener(this));
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.listview_blacklist);
        super.onCreateContent(savedInstanceState);
        resources = getResources();
        listView = (PullToRefreshListView) findViewById(R.id.lv_blacklist);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setShowIndicator(false);
        adapter = new BlackListAdapter(this);
        listView.setAdapter(adapter);
        // Starts the first load as soon as the list and adapter exist. Results arrive later
        // through showUsers.
        presenter.reloadBlacklist();
    }

    @Override
    public void refreshUsers() {
        adapter.refresh();
    }

    @Override
    public void showUsers(UserListP userList) {
        // The old list is emptied and then replaced by the reference from the response, and only
        // then is the adapter told the data changed.
        users.clear();
        users = userList.getUsers();
        adapter.notifyDataSetChanged();
    }

}
