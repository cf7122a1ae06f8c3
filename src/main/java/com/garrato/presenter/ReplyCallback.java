/*
 * Handles a reply result like a new comment: the send control is re-enabled first, and a valid
 * reply goes to the top of the presenter's flat comment list.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.Comment;
import com.garrato.kaka.app.R;

class ReplyCallback extends ResultCallback<Comment> {
    final PlayPresenter presenter;

    ReplyCallback(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void onResult(Comment result){
        presenter.view.setSendEnabled(true);
        if (presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                presenter.comments.add(0, result);
                presenter.view.showToast(R.string.send_success);
                // The toast is shown before the view is told the reply was sent.
                presenter.view.onCommentSent();
            } else {
                presenter.view.showToast(result.getError_reason());
            }
        }
    }

}
