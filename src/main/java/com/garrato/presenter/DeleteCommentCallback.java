package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class DeleteCommentCallback extends ResultCallback<GeneralResultP> {
    final PlayPresenter presenter;

    /**
     * The index is fixed when the request is sent. The comment at that index is kept so the same
     * comment is removed when the response arrives.
     */
    private final int position;
    private final Object comment;

    DeleteCommentCallback(PlayPresenter outer, int position) {
        this.presenter = outer;
        this.position = position;
        this.comment = outer.comments.get(position);
    }

    @Override
    public void onResult(GeneralResultP res){
        if (presenter.checkCallbackData(res, true)) {
            if (res.getError() == res.ErrorNone) {
                int index = presenter.comments.indexOf(comment);
                if (index >= 0) {
                    presenter.comments.remove(index);
                }
                presenter.view.refreshComments();
                presenter.view.onCommentRemoved();
            } else {
                presenter.view.showToast(res.getError_reason());
            }
        }
    }
}
