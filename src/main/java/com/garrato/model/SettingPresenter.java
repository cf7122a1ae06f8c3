/*
 * Backs the settings screen: privacy toggles, cache clearing, logout, update checks, version
 * display, and copying account identifiers to the clipboard. Each server call gets its own
 * callback object, which reports back through the SettingView; configApi is shared with the logout
 * and update callbacks.
 */
package com.garrato.model;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.BaseView;
import com.app.api.UserApi;
import com.app.model.AppContext;
import com.app.model.protocol.UserP;
import com.app.ui.ViewCallback;
import com.app.util.VideoPaths;
import com.garrato.callback.SettingView;
import com.garrato.kaka.app.R;

public class SettingPresenter extends Presenter {
    SettingView view = null;
    private UserApi userApi = null;
    BaseView configApi = null;

    public SettingPresenter(SettingView view) {
        this.view = view;
        if (userApi == null) {
            userApi = ApiFactory.getUserApi();
        }
        if (configApi == null) {
            configApi = ApiFactory.getBaseView();
        }
    }

    /**
     * Fire and forget: the callback only shows a toast when the server returns an error.
     */
    public void setVideoProtection(String level) {
        userApi.setVideoProtection(level, new VideoProtectionResultCallback(this));
    }

    public void setHideLocation(int status) {
        userApi.setHideLocation(status, new HideLocationResultCallback(this));
    }

    public UserP getUser() {
        return userApi.getLoginUser();
    }

    /**
     * Clears the context cache directory and then the VideoPaths cache directory; an exception
     * from the first skips the second.
     */
    public void clearCache(Context context) {
        try {
            VideoPaths.clearDir(context.getCacheDir().getAbsolutePath());
            VideoPaths.clearDir(VideoPaths.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
            view.onCacheCleared(false);
        }
        view.onCacheCleared(true);
    }

    /**
     * LogoutCallback reports success or failure and always ends the loading state.
     */
    public void logout() {
        userApi.logout(new LogoutCallback(this));
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    /**
     * 检查更新
     *
     * @param context
     */
    public void checkUpdate(Context context) {
        // Notifies the view before the request is made; UpdateCallback ends the loading state when
        // the reply comes.
        view.onUpdateCheckStarted();
        // 获取最新应用信息
        getAppController().requestUpdateInfo(new UpdateCallback(this));
    }

    /**
     * Falls back to the localized failure string when the package lookup throws.
     */
    public String getVersionName(Context context) {
        String versionName = context.getString(R.string.setting_gets_version_number_failed);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Puts three labelled lines, uid, sid and cid, on the clipboard as plain text with a null clip
     * label; the cid is the stored device token.
     */
    public void copyDebugInfo(Activity activity) {
        AppContext appContext = AppContext.getInstance();
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null,
                "uid:" + appContext.getUser().getId() + "\nsid:" + appContext.getUser().getSid() + "\ncid:"
                        + appContext.getDeviceToken()));
    }

}
