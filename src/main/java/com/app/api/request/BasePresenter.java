/*
 * Base presenter that screen presenters extend. On construction it fetches a BaseView for
 * navigation and a UserApi from ApiFactory. It answers the MessageListener callbacks by forwarding
 * each one to a hook of its own. It owns a BaseHandler bound to itself, which reads the
 * package-visible loadingView when download progress arrives.
 */
package com.app.api.request;

import android.app.Activity;
import android.os.Handler;

import com.app.api.ApiFactory;
import com.app.api.BaseView;
import com.app.api.MessageListener;
import com.app.api.UserApi;
import com.app.model.protocol.MsgP;
import com.app.model.video.ActivityExtras;
import com.app.widget.DownloadNotifier;

/**
 * 基类MVP presentation，可以实现接口MessageListener，用户可以重写和实现这些接口。
 */
public abstract class BasePresenter implements MessageListener {

    private final int progressMsg = 1;                // 进度回调标记
    private final int openMsg = 2;                    // 打开文件回调标记

    private BaseView navigator = null;
    private UserApi provider = null;
    DownloadNotifier loadingView = null;


    /**
     * This runs with the field initializers, before the constructor body, so the handler binds to
     * the Looper of the thread constructing the presenter, and that thread must have one.
     */
    private Handler handler = new BaseHandler(this);


    public BasePresenter() {
        navigator = ApiFactory.getBaseView();
        provider = ApiFactory.getUserApi();
    }

    /**
     * 调用用户界面
     *
     * @param finish   true:打开并退出当前activity
     */
    public void navigate(Class<? extends Activity> activity, ActivityExtras extras, boolean finish) {
        // The fourth argument is fixed at -1, so callers cannot choose it through this method.
        this.navigator.startActivity(activity, extras, finish, -1);
    }

    /**
     * 获取用户界面
     *
     * @return BaseView
     */
    public BaseView getNavigator() {
        return this.navigator;
    }

    /**
     * 获取用户
     *
     * @return UserApi
     */
    protected UserApi getProvider() {
        return provider;
    }

    /**
     * 需要登录：交给 onNotify
     */
    @Override
    public void onNeedLogin(String sid) {
        onNotify(sid);
    }

    /**
     * 账号锁定：交给 startListening
     */
    @Override
    public void onAccountLock() {
        startListening();
    }

    /**
     * 设备锁定：交给 stopListening
     */
    @Override
    public void onDeviceLock() {
        stopListening();
    }

    /**
     * 被挤下线：交给 dismissNotice
     */
    @Override
    public void handleLogout(String sid) {
        dismissNotice(sid);
    }

    /**
     * 提示消息：交给 onMessageReceived
     */
    @Override
    public void deliverMsg(MsgP msg) {
        onMessageReceived(msg);
    }
}
