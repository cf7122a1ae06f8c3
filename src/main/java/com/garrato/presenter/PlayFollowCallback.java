/*
 * Handles the result of a follow request: on success it shows a toast and calls the view's
 * onFollowSuccess, and on an error code it shows the server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

/**
 * 关注 继承ResultCallback（FollowP）
 */
class PlayFollowCallback extends ResultCallback<FollowP> {

    final PlayPresenter presenter;

    PlayFollowCallback(PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(FollowP bean) {
       if (!presenter.checkCallbackData(bean, true)) {//检测
           return;
       }
        if (bean.getError() == bean.ErrorNone) {//成功
            presenter.view.showToast(R.string.follow_success);
            presenter.view.onFollowSuccess();
        } else {//失败
            presenter.view.showToast(bean.getError_reason());
        }
    }
}
