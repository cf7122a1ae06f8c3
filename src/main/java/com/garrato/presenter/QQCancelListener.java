/*
 * On completion, runs the presenter's shareCallback when one is set; cancel and error keep
 * BaseQQListener's handling.
 */
package com.garrato.presenter;

class QQCancelListener extends BaseQQListener {
    final QQPresenter qqPresenter;

    QQCancelListener(QQPresenter qqPresenter) {
        super(qqPresenter);
        this.qqPresenter = qqPresenter;
    }

    @Override
    public void onComplete(Object o) {
        if (this.qqPresenter.shareCallback != null) {
            this.qqPresenter.shareCallback.call();
        }
    }
}
