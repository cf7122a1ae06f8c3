/*
 * Passes a mobile info response from MobileAuthPresenter to showMobiles on success, or toasts its
 * error reason, then ends the loading state.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.Mobiles;

class MobileAuthCallback extends ResultCallback<Mobiles> {
        final MobileAuthPresenter presenter;

        MobileAuthCallback(MobileAuthPresenter presenter1) {
            super();
            presenter = presenter1;
        }

        @Override
        public void onResult(Mobiles p) {
            super.onResult(p);
            // Even when checkCallbackData rejects the response, requestDataFinish below still
            // runs.
            if (presenter.checkCallbackData(p, true)) {
                if (p.getError() == p.ErrorNone) {
                    presenter.view.showMobiles(p);
                } else {
                    presenter.view.showToast(p.getError_reason());
                }
            }
            presenter.view.requestDataFinish();
        }
    }
