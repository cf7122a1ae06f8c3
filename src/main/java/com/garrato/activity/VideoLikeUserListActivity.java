/*
 * Lists the users tied to the given identity through VideoLikeUsersPresenter, using the fans
 * layout and a FollowedAdapter that also gets the presenter. The presenter gets a
 * VideoLikeUserListHandler, loads the first page for the form's user id during onCreateContent,
 * and calls back refreshList when data changes. The list pulls to refresh in both directions,
 * handled by VideoLikeUserRefreshListener. openUser sends the current user to PersonalActivity and
 * anyone else to UserCenterActivity.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrato.adapter.FollowedAdapter;
import com.garrato.callback.VideoLikeUsersView;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.presenter.VideoLikeUsersPresenter;

public class VideoLikeUserListActivity extends KKBaseActivity implements VideoLikeUsersView {

	PullToRefreshListView listView;
    private FollowedAdapter adapter;

    VideoLikeUsersPresenter presenter;

    private Handler handler = new VideoLikeUserListHandler(this);

    IdentityForm param;

    private View.OnClickListener backListener = new VideoLikeUserListClickListener(this);

    @Override
    protected Presenter getPresenter() {
        if(presenter == null) {
            // The presenter is built with this screen's handler, so its callbacks can be delivered
            // through the handler.
            presenter = new VideoLikeUsersPresenter(this, handler);
        }
        return presenter;
    }

    @Override
    protected void addViewAction() {
        this.setTitle(R.string.video_like);
        this.setLeftPic(R.drawable.icon_withe_title_back, backListener);
        listView.setOnRefreshListener(new VideoLikeUserRefreshListener(this));
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fans);
        super.onCreateContent(savedInstanceState);
        param = (IdentityForm) this.getParam();
        listView = (PullToRefreshListView) findViewById(R.id.lVi_fans);
        // BOTH mode turns on pull from the top and from the bottom, both handled by the refresh
        // listener set in addViewAction.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);
        // presenter must already be set here. In this class only getPresenter assigns it.
        adapter = new FollowedAdapter(this, presenter);
        listView.setAdapter(adapter);
        presenter.loadFirstPage(param.getUserId());
    }

    @Override
    public void refreshList() {
        adapter.refresh();
    }

    @Override
    public void openUser(long id) {
        if(presenter.isSelf(id)) {
            goTo(PersonalActivity.class);
        } else {
            goTo(UserCenterActivity.class, new IdentityForm(id));
        }
    }

}
