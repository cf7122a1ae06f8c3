package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

class UserRecommendClickListener implements View.OnClickListener {
    final UserRecommendActivity activity;

    UserRecommendClickListener(UserRecommendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        // tv_goto_kaka submits the follow choices, view_top_right finishes the screen, and any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_goto_kaka:
            	activity.presenter.submitFollowChanges();
                break;
            case R.id.view_top_right:
                activity.openHome();
                break;
        }

    }
}
