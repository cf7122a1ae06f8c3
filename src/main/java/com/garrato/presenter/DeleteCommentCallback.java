package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class DeleteCommentCallback extends ResultCallback<GeneralResultP> {
    final PlayPresenter presenter;

    /**
     * The index is fixed when the request is sent. It must still point at the same comment when
     * the response arrives.
     */
    private final int position;

    DeleteCommentCallback(PlayPresenter outer, int position) {
        this.presenter = outer;
        this.position = position;
    }

    @Override
    public void onResult(GeneralResultP res){
        if (presenter.checkCallbackData(res, true)) {
            if (res.getError() == res.ErrorNone) {
                presenter.comments.remove(position);
                presenter.view.refreshComments();
                presenter.view.onCommentRemoved();
            } else {
                presenter.view.showToast(res.getError_reason());
            }
        }
    }
}
