/*
 * Handles the update info reply. It ends the loading state first, then shows an update dialog when
 * the reply carries a download url, or a latest-version toast when the url is empty. A null reply
 * shows nothing more.
 */
package com.garrato.model;

import android.text.TextUtils;

import com.app.api.ResultCallback;
import com.app.model.protocol.UpdateP;
import com.garrato.kaka.app.R;

class UpdateCallback extends ResultCallback<UpdateP> {
    final SettingPresenter owner;

    UpdateCallback(SettingPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(UpdateP update) {
        owner.view.requestDataFinish();
        if (update != null && owner.checkCallbackData(update, false)) {
                if(!TextUtils.isEmpty(update.url)){
                    owner.view.showUpdateDialog(owner.configApi, update);
                } else {
                    owner.view.showToast(R.string.user_setting_main_update_latest);
                }
        }
    }
}
