/*
 * Shows a user list for an IdentityForm user id, or for the signed-in user's id when no parameter
 * is given, in a pull-to-refresh list backed by UserListPresenter. The presenter is given a
 * handler tied to this activity. getPresenter must run before onCreateContent, which passes the
 * presenter to the adapter and starts loadUsers. refreshUsers and openUser are the view callbacks.
 */
package com.garrato.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.adapter.FansAdapter;
import com.garrato.callback.FollowListView;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.presenter.UserListPresenter;

public class FollowListActivity extends KKBaseActivity implements FollowListView {

    PullToRefreshListView listView = null;
    UserListPresenter presenter;
    private FansAdapter adapter;
    IdentityForm param;


    private Handler handler = new FollowListHandler(this);




    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new UserListPresenter(this, handler);
        }
        return presenter;
    }
    
   
    @Override
    protected void addViewAction() {
        setTitle(R.string.follow);
        setLeftPic(R.drawable.icon_withe_title_back,
                new FollowListCloseListener(this));

        listView.setOnRefreshListener(new FollowListRefreshListener(this));

    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_followed);
        super.onCreateContent(savedInstanceState);
        listView = (PullToRefreshListView) findViewById(R.id.lVi_follows);
        // BOTH allows pulling from the top and from the bottom, and the indicator is hidden.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);
        adapter = new FansAdapter(this, presenter);
        listView.setAdapter(adapter);


        param = (IdentityForm) getParam();
        // Falls back to the current user's id, so param is never null when loadUsers runs.
        if (param == null) {
            param = new IdentityForm(presenter.getCurrentUserId());
        }
        presenter.loadUsers(param.getUserId());

    }

    @Override
    public void openUser(long uId) {
        // The current user opens the personal page instead of a user center.
        if (presenter.isCurrentUser(uId)) {
            goTo(PersonalActivity.class);
        } else {
            goTo(UserCenterActivity.class, new IdentityForm(uId));
        }
    }

    @Override
    public void refreshUsers() {
        // RESULT_OK reports to the caller that the list changed, before the adapter reloads.
        setResult(Activity.RESULT_OK);
        adapter.refresh();
    }

}
