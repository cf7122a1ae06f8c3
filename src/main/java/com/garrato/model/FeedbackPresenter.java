/*
 * Sends user feedback text through the verification-code API and lets FeedbackCallback report the
 * reply to the view this presenter was built with.
 */
package com.garrato.model;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.ui.ViewCallback;

public class FeedbackPresenter extends Presenter {
    ViewCallback view = null;

    public FeedbackPresenter(ViewCallback view) {
        this.view = view;
    }

    public void sendFeedback(String content) {
        ApiFactory.getVerifyCodeApi().sendFeedback(content, new FeedbackCallback(this));
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }
}
