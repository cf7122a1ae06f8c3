/*
 * Handles a comment page response for PlayPresenter. A valid, error-free response replaces the
 * presenter's paging state and appends its comments before the view refreshes. An error shows the
 * server's reason instead.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.CommentList;

class CommentListCallback extends ResultCallback<CommentList> {
    final PlayPresenter presenter;

    CommentListCallback(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void onResult(CommentList res){
        if (presenter.checkCallbackData(res, true)) {
            if (res.getError() == res.ErrorNone) {
                presenter.commentList = res;
                // A page with no comment list still updates the paging state but adds nothing.
                if (res.getComments() != null)
                    presenter.comments.addAll(res.getComments());
                presenter.view.refreshComments();
            } else {
                presenter.view.showToast(res.getError_reason());
            }
        }
    }

}
