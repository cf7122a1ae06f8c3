package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

class UnfollowCallback3 extends ResultCallback<FollowP> {
        final UserFollowPresenter presenter;
        private final int position;

        UnfollowCallback3(UserFollowPresenter userfollowspresenter, int position) {
            super();
            this.presenter = userfollowspresenter;
            this.position = position;
        }

        @Override
        public void onResult(FollowP paramFollowP) {
            if (presenter.checkCallbackData(paramFollowP, true)) {
                if (paramFollowP.getError() == paramFollowP.ErrorNone) {
                    this.presenter.view.showToast(R.string.unFollow_success);
                    // Only the local followed flag changes; the list is not reloaded from the
                    // server.
                    this.presenter.getUser(this.position).setFollowed(false);
                    this.presenter.view.refreshFollows();
                } else {
                    this.presenter.view.showToast(paramFollowP.getError_reason());
                }
            }
        }
    }
