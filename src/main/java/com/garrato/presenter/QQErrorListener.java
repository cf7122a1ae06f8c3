/*
 * On completion, calls QQPresenter's shareCallback if it is non-null; cancel and error fall
 * through to BaseQQListener.
 */
package com.garrato.presenter;

class QQErrorListener extends BaseQQListener {
    final QQPresenter qqPresenter;

    QQErrorListener(QQPresenter qqPresenter) {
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
