/*
 * Reports the result of binding or unbinding a bank card for SecurityBindPresenter. On success it
 * shows a toast and calls onCardSaved; on error it toasts the reason. It always ends the loading
 * state.
 */
package com.garrato.presenter;

import android.text.TextUtils;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.garrato.kaka.app.R;

class SecurityBindCallback extends ResultCallback<GeneralResultP> {
        final SecurityBindPresenter presenter;

        SecurityBindCallback(SecurityBindPresenter presenter1){
            super();
            presenter = presenter1;
        }

        @Override
        public void onResult(GeneralResultP p) {
            super.onResult(p);
            if (presenter.checkCallbackData(p, true)) {
                if (p.getError() == p.ErrorNone) {
                    // An empty reason text falls back to the fixed binding-complete message;
                    // otherwise the server's text is shown.
                    if (TextUtils.isEmpty(p.getError_reason())) {
                        presenter.view.showToast(R.string.security_binding_complete);
                    } else {
                        presenter.view.showToast(p.getError_reason());
                    }
                    presenter.view.onCardSaved();
                } else {
                    presenter.view.showToast(p.getError_reason());
                }
            }
            presenter.view.requestDataFinish();
        }
    }
