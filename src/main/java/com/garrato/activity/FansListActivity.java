/*
 * Lists followers of the user in the IdentityForm parameter in a pull-to-refresh list backed by
 * UserFollowPresenter. The presenter is given a handler tied to this activity. getPresenter must
 * run before onCreateContent, which hands the presenter to the adapter and starts the load.
 * refreshUsers and openUser are the view callbacks.
 */
package com.garrato.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.adapter.FollowedUserAdapter;
import com.garrato.callback.FansListView;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.presenter.UserFollowPresenter;

public class FansListActivity extends KKBaseActivity implements FansListView {

    IdentityForm param;
    PullToRefreshListView listView;

    UserFollowPresenter presenter;

    private FollowedUserAdapter adapter;


    private Handler handler = new FansListHandler(this);
    
    @Override
    protected Presenter getPresenter() {

        // param is read here, before onCreateContent needs it for loadFollowers.
        param = (IdentityForm) getParam();

        if (presenter == null) {
            presenter = new UserFollowPresenter(this, handler);
        }
        return presenter;
    }
    
    @Override
    protected void addViewAction() {
        setTitle(R.string.fans);
        setLeftPic(R.drawable.icon_withe_title_back,
                new FansListCloseListener(this));

        listView.setOnRefreshListener(new FansListRefreshListener(this));
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fans);
        super.onCreateContent(savedInstanceState);

        listView = (PullToRefreshListView) findViewById(R.id.lVi_fans);
        // BOTH enables pulling from the top and from the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);
        adapter = new FollowedUserAdapter(this, presenter);
        listView.setAdapter(adapter);

        // param must be non-null here, because this screen has no default user.
        presenter.loadFollowers(param.getUserId());
    }

    @Override
    public void refreshUsers() {
        // RESULT_OK tells the caller that something in the list changed.
        setResult(Activity.RESULT_OK);
        adapter.refresh();
    }

    @Override
    public void openUser(long uId) {
        // The signed-in user opens the personal page; anyone else opens a user center for that id.
        if (presenter.isSelf(uId)) {
            goTo(PersonalActivity.class);
        } else {
            goTo(UserCenterActivity.class, new IdentityForm(uId));
        }

    }

}
