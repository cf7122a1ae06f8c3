/*
 * Handles the result of posting a comment: the send control is re-enabled, then a valid success
 * goes to the top of the presenter's list and is confirmed with a toast.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.Comment;
import com.garrato.kaka.app.R;

class CommentSendCallback extends ResultCallback<Comment> {
    final PlayPresenter presenter;

    CommentSendCallback(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void onResult(Comment res){
        // Runs before validation, so the control comes back even for rejected or failed responses.
        presenter.view.setSendEnabled(true);
        if (presenter.checkCallbackData(res, true)) {
            if (res.getError() == res.ErrorNone) {
                presenter.comments.add(0, res);
                presenter.view.onCommentAdded();
                presenter.view.showToast(R.string.send_success);
            } else {
                presenter.view.showToast(res.getError_reason());
            }
        }
    }

}
