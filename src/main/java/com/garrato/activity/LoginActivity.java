/*
 * Entry screen for signing in or registering, where every path except the close and protocol links
 * first requires the protocol checkbox. Account login and registration open their own screens and
 * close this one; QQ, WeiXin and Weibo sign-ins show a progress dialog and hand off to their
 * presenters, with the WeiXin token arriving as the local broadcast action.weixin.login.gettoken
 * caught by LoginWeixinReceiver. Once onLoggedIn runs, the FriendListPresenter from getPresenter
 * loads friends, and onFriendsLoaded opens the recommendation screen when there are recommended
 * users, then closes. The receiver registered in initViews is unregistered in onDestroy.
 */
package com.garrato.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.util.LogUtil;
import com.garrato.callback.LoginView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.FriendListPresenter;
import com.garrato.presenter.QQPresenter;
import com.garrato.presenter.WeiXinPresenter;
import com.garrato.presenter.WeiboSharePresenter;

/**
 * 登录注册Activity
 */
public class LoginActivity extends KKBaseActivity implements View.OnClickListener, LoginView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are set up here in onCreate itself rather than in onCreateContent as the other
        // screens here do.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    private CheckBox protocolCheckBox;
    private TextView protocolView;
    private TextView passwordRecoveryView;
    private TextView closeView;
    private Button registerButton;
    private Button loginButton;

    private ImageView qqLoginButton;// QQLogin
    private ImageView weixinLoginButton;// WeiXinLogin
    private ImageView sinaLoginButton;// SinaLogin
    // 微信登录
    WeiXinPresenter weixinPresenter;
    // QQ登录
    private QQPresenter qqPresenter;
    // 新浪微博登录
    WeiboSharePresenter sinaPresenter;
    /**
     * Created lazily by getPresenter; onLoggedIn uses the field directly, so getPresenter must
     * have run before a login completes.
     */
    FriendListPresenter loginPresenter;

    private LoginWeixinReceiver loginReceiver = null;

    /**
     * Returns the checkbox state, and when it is unchecked also shows a toast asking the user to
     * agree, so each guarded action explains why it did nothing.
     */
    private boolean isProtocolAccepted() {
        boolean accepted = false;
        if (protocolCheckBox.isChecked()) {
            accepted = true;
        } else {
            showToast(R.string.login_agree_to_protocol);
            accepted = false;
        }
        return accepted;
    }

    // initialize views
    private void initViews() {
        protocolCheckBox = (CheckBox) findViewById(R.id.checkBox_protocol);
        protocolView = (TextView) findViewById(R.id.txt_protocol);
        passwordRecoveryView = (TextView) findViewById(R.id.txt_password_recovery);
        closeView = (TextView) findViewById(R.id.txt_login_close);
        registerButton = (Button) findViewById(R.id.button_register);
        loginButton = (Button) findViewById(R.id.button_login);
        qqLoginButton = (ImageView) findViewById(R.id.button_qqLogin);
        weixinLoginButton = (ImageView) findViewById(R.id.button_weixinLogin);
        weixinPresenter = new WeiXinPresenter(this);
        // The WeiXin button is hidden when the app is not installed, though it still gets a click
        // listener below.
        if (!weixinPresenter.isWeixinInstalled()) {
            weixinLoginButton.setVisibility(View.GONE);
        }
        sinaLoginButton = (ImageView) findViewById(R.id.button_sinaLogin);
        sinaPresenter = new WeiboSharePresenter(this);
        passwordRecoveryView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        weixinLoginButton.setOnClickListener(this);
        sinaLoginButton.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        // 注册广播，监听微信登录
        loginReceiver = new LoginWeixinReceiver(this);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("action.weixin.login.gettoken");
        lbm.registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                if (isProtocolAccepted()) {
                    goTo(AccountLoginActivity.class);
                    // This screen closes once the account login screen opens, unlike the protocol
                    // link, which keeps it open.
                    finish();
                }
                break;
            case R.id.button_register:
                if (isProtocolAccepted()) {
                    goTo(RegisterMobileActivity.class);
                    finish();
                }
                break;
            case R.id.txt_login_close:
                finish();
                break;
            case R.id.button_qqLogin:
                // QQ登录
                if (isProtocolAccepted()) {
                    showProgress(R.string.loging, true);
                    // The QQ presenter is made on the first tap and reused on later taps.
                    if (qqPresenter == null) {
                        qqPresenter = new QQPresenter(this);
                    }
                    qqPresenter.login(this);
                }
                break;
            case R.id.button_weixinLogin:
                // 微信登录
                if (isProtocolAccepted()) {
                    showProgress(R.string.loging, true);
                    weixinPresenter.loginWeixin();
                }
                break;
            case R.id.button_sinaLogin:
                // 新浪登录
                if (isProtocolAccepted()) {
                    showProgress(R.string.loging, true);
                    // Weibo authorization completes through onActivityResult, which forwards the
                    // result to sinaPresenter.
                    sinaPresenter.authorize(new LoginPresenterCallback(this));
                }
                break;
            case R.id.txt_protocol:
                goTo(RegisterProtocolActivity.class);
                break;
        }
    }

    @Override
    public void onLoggedIn() {
        if (LogUtil.enabled) {
            System.out.println("跳转到主界面");
        }
        // Friends are loaded after login; the outcome arrives in onFriendsLoaded.
        requestDataFinish();
        loginPresenter.loadFriends();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (sinaPresenter != null)
            sinaPresenter.onActivityResult(requestCode, resultCode, data);
        // Progress is hidden on any returned result, whichever login path showed it.
        hideProgress();
    }

    @Override
    protected void onResume() {
        requestDataFinish();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // 解除注册广播
        if (loginReceiver != null) {
            try {
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
                lbm.unregisterReceiver(loginReceiver);
            } catch (IllegalArgumentException e) {
                // Only the not-registered case is tolerated and printed; any other
                // IllegalArgumentException is rethrown.
                if (e.getMessage().contains("Receiver not registered")) {
                    e.printStackTrace();
                } else {
                    throw e;
                }
            }
        }
        if (weixinPresenter != null) {
            weixinPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected Presenter getPresenter() {
        if (loginPresenter == null) {
            loginPresenter = new FriendListPresenter(this);
        }
        return loginPresenter;
    }

    @Override
    public void onFriendsLoaded(boolean noRecommendedUsers) {
        // With recommended users the recommendation screen opens; either way this screen finishes.
        if (!noRecommendedUsers) {
            goTo(UserRecommendActivity.class);
        }
        finish();
    }

}
