/*
 * Base for Tencent UI listeners in which cancel and error both end in the onFinish hook, which
 * does nothing unless overridden; an error shows the SDK's message first.
 */
package com.garrato.presenter;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public abstract class BaseQQListener implements IUiListener {
    final QQPresenter presenter;

    public BaseQQListener(QQPresenter presenter) {
        this.presenter = presenter;
    }

    public void onFinish() {
    }

    @Override
    public void onCancel() {
        onFinish();
    }

    @Override
    public void onError(UiError error) {
        this.presenter.view.showToast(error.errorMessage);
        onFinish();
    }
}
