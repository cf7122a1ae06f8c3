/*
 * Shows a list of recommended users after sign-up, loaded by RecommendedUsersPresenter into a
 * FriendAdapter that also gets the presenter. The presenter calls back refreshUsers and
 * refreshFollowState, which both just redraw the adapter. openUser sends the current user to
 * PersonalActivity and anyone else to UserCenterActivity. Back, openHome and the title and "go to"
 * buttons lead to MainActivity, and this screen then finishes.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.garrato.adapter.FriendAdapter;
import com.garrato.callback.RecommendUsersView;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.presenter.RecommendedUsersPresenter;

public class UserRecommendActivity extends KKBaseActivity implements RecommendUsersView {

    RecommendedUsersPresenter presenter;
    private FriendAdapter adapter;
    private ListView listView;

    /**
     * A single listener instance handles both the title-bar right text and the tv_goto_kaka view.
     */
    private View.OnClickListener clickListener = new UserRecommendClickListener(this);


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_recommend);
        super.onCreateContent(savedInstanceState);
        listView = (ListView) findViewById(R.id.list);
        // The adapter is built with the presenter, so getPresenter must already have set it. In
        // this class only getPresenter assigns the field.
        adapter = new FriendAdapter(this, presenter);
        listView.setAdapter(adapter);
        presenter.loadRecommendedUsers();
    }

    @Override
    protected void addViewAction() {
        setTitle(R.string.user_recommend);
        setRightText(R.string.adjusted, clickListener);
        findViewById(R.id.tv_goto_kaka).setOnClickListener(clickListener);
    }

    @Override
    public void openUser(long id) {
        if(presenter.isSelf(id)) {
            goTo(PersonalActivity.class);
        } else {
            goTo(UserCenterActivity.class, new IdentityForm(id));
        }

    }

    @Override
    protected Presenter getPresenter() {
        if(presenter == null){
            presenter = new RecommendedUsersPresenter(this);
        }
        return presenter;
    }

    @Override
    public void refreshUsers() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFollowState() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openHome() {
        goTo(MainActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes to the home screen and closes this one, instead of returning to the
        // previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            openHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
