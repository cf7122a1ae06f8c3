package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

class FollowCallback5 extends ResultCallback<FollowP> {
        final UserFollowPresenter presenter;
        private final int position;

        FollowCallback5(UserFollowPresenter userfollowspresenter, int paramInt) {
            super();
            this.presenter = userfollowspresenter;
            this.position = paramInt;
        }

        @Override
        public void onResult(FollowP paramFollowP) {
            if (this.presenter.checkCallbackData(paramFollowP, true)) {
                if (paramFollowP.getError() == paramFollowP.ErrorNone) {
                    this.presenter.view.showToast(R.string.follow_success);
                    // position was fixed when the request was sent. If users was reloaded in
                    // between, it may point to another user.
                    this.presenter.getUser(this.position).setFollowed(true);
                    this.presenter.view.refreshFollows();
                } else {
                    this.presenter.view.showToast(paramFollowP.getError_reason());
                }
            }
        }
    }
