package com.garrato.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.VideoB;
import com.app.model.video.ActivityExtras;
import com.app.msg.MsgManager;
import com.app.ui.ToastManager;
import com.app.util.LogUtil;
import com.garrato.activity.base.KKDrawerBaseActivity;
import com.garrato.callback.DoneView;
import com.garrato.dynamic.DynamicFragment;
import com.garrato.dynamic.MainFragment;
import com.garrato.dynamic.MyselfFragment;
import com.garrato.dynamic.PrivateMessageFragment;
import com.garrato.kaka.app.R;
import com.garrato.param.ExtraFlagForm;
import com.garrato.param.VideoForm;
import com.garrato.presenter.MessagePresenter;
import com.garrato.presenter.QQPresenter;
import com.garrato.presenter.WeiXinPresenter;
import com.garrato.presenter.WeiboSharePresenter;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 主页面Activity
 */
public class MainActivity extends KKDrawerBaseActivity implements
        View.OnClickListener, DoneView {
    MessagePresenter mainPresenter;
    private TextView tabMain;
    private TextView tabDynamic;
    private TextView tabMessage;
    private TextView tabPerson;
    private View makeButton;
    private TextView unreadCountView;

    // 四个标签页
    private MainFragment homeFragment;
    private DynamicFragment dynamicFragment;
    private PrivateMessageFragment messageFragment;
    private MyselfFragment personFragment;
    // 新浪微博分享
    private WeiboSharePresenter sharePresenter = null;
    private MainWeixinShareReceiver weixinShareReceiver = null;
    private MainShareReceiver outShareReceiver = null;
    // 两次返回退出APP的计时
    private long lastBackPressTime = 0;
    public static boolean[] featureFlags = new boolean[4];
    VideoB pendingVideo = null;
    VideoForm launchParams = null;
    int currentTabId = R.id.tv_main;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (LogUtil.enabled) {
            Log.d("XX", "MainActivity:onCreate");
        }
    }

    @Override
    protected void initTitleBar(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.initTitleBar(savedInstanceState);
        loadLaunchParams();
        mainPresenter.getAppController().onMainCreate();
        mainPresenter.getAppController().setMainStarted(true);
        // 初始化底部按钮的引用
        tabMain = (TextView) findViewById(R.id.tv_main);
        tabMain.setSelected(true);

        tabDynamic = (TextView) findViewById(R.id.tv_dynamic);
        tabMessage = (TextView) findViewById(R.id.tv_message);
        tabPerson = (TextView) findViewById(R.id.tv_person);
        makeButton = findViewById(R.id.iv_make);
        // 默认显示主页Fragment
        homeFragment = new MainFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, homeFragment).commit();
        tabMain.setOnClickListener(tabClickListener);
        tabDynamic.setOnClickListener(tabClickListener);
        tabMessage.setOnClickListener(tabClickListener);
        tabPerson.setOnClickListener(tabClickListener);
        unreadCountView = (TextView) findViewById(R.id.tv_unread_count);
        mainPresenter.syncMessages();
    }

    final void prepareHandler() {
        if (MainActivity.featureFlags != null) {
            if (MainActivity.featureFlags[3]) {
                // 分享到微博
                if (sharePresenter == null) {
                    sharePresenter = new WeiboSharePresenter(this);
                }
                sharePresenter.setShareListener(new MainShareListener(this));
                sharePresenter.shareVideo(this.pendingVideo, false);

            } else {
                // 分享到微信
                shareViaWeixin();
            }
        }
    }

    final void shareViaWeixin() {
        if (MainActivity.featureFlags[0]) {
            WeiXinPresenter presenter = new WeiXinPresenter(this);
            if (presenter.isWeixinInstalled()) {
                presenter.shareVideoToWeixin(true, pendingVideo);
            } else {
                shareViaQQ();
            }
        } else {
            shareViaQQ();
        }
    }

    final void shareViaQQ() {
        if (MainActivity.featureFlags != null) {
            if (MainActivity.featureFlags[2]) {
                // 分享到QQ
                QQPresenter presenter = new QQPresenter(this);
                presenter.shareVideoToQQ(this, pendingVideo, null);
            }
        }
        onShareFinished();
    }

    /**
     * 分享结束，清除待分享的视频和分享选项
     */
    final void onShareFinished() {
        pendingVideo = null;
        MainActivity.featureFlags = new boolean[4];
    }

    /**
     * 切换tab页面
     *
     * @param idx
     */
    void showTab(int idx) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有的Fragment
        hideAllTabs(transaction);
        if (idx == R.id.tv_main) {
            if (homeFragment == null) {
                LogUtil.info("选中了主页...111");
                homeFragment = new MainFragment();
                transaction.add(R.id.main_container, homeFragment);
            } else {
                LogUtil.info("选中了主页...2222");
                transaction.show(homeFragment);
            }
            homeFragment.dismissPopup();
        } else if (idx == R.id.tv_dynamic) {
            if (dynamicFragment == null) {
                dynamicFragment = new DynamicFragment();
                transaction.add(R.id.main_container, dynamicFragment);
            } else {
                transaction.show(dynamicFragment);
            }
            if (homeFragment != null) {
                homeFragment.dismissPopup();
            }

        } else if (idx == R.id.tv_message) {
            if (messageFragment == null) {
                messageFragment = new PrivateMessageFragment();
                transaction.add(R.id.main_container, messageFragment);
            } else {

                transaction.show(messageFragment);
            }
            if (homeFragment != null) {
                homeFragment.dismissPopup();
            }

        } else if (idx == R.id.tv_person) {
            if (this.personFragment == null) {
                personFragment = new MyselfFragment();
                transaction.add(R.id.main_container, personFragment);
            } else {
                transaction.show(personFragment);
            }
            if (homeFragment != null) {
                homeFragment.dismissPopup();
            }
        }
        // 最后提交事务
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有的Fragment
     *
     * @param transaction
     */
    private void hideAllTabs(FragmentTransaction transaction) {
        if (this.homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (this.dynamicFragment != null) {
            transaction.hide(dynamicFragment);
        }
        if (this.messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (this.personFragment != null) {
            transaction.hide(personFragment);
        }
    }

    /**
     * 选中底部对应的按钮
     *
     * @param checkedId
     */
    void selectTabButton(int checkedId) {
        tabMain.setSelected(false);
        tabDynamic.setSelected(false);
        tabMessage.setSelected(false);
        tabPerson.setSelected(false);
        switch (checkedId) {
            case R.id.tv_main:
                tabMain.setSelected(true);
                break;
            case R.id.tv_dynamic:
                tabDynamic.setSelected(true);
                break;
            case R.id.tv_message:
                tabMessage.setSelected(true);
                break;
            case R.id.tv_person:
                tabPerson.setSelected(true);
                break;
        }
    }

    private void loadLaunchParams() {
        launchParams = (VideoForm) this.getParam();
        if (launchParams != null) {
            MainActivity.featureFlags = null;
            MainActivity.featureFlags = new boolean[4];
            if (launchParams.flags != null) {
                MainActivity.featureFlags = launchParams.flags;
            }
            showToast(R.string.share_wait);
            if (outShareReceiver == null) {
                outShareReceiver = new MainShareReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(getPackageName()
                        + "action.kaka.out.share");
                registerReceiver(outShareReceiver, filter);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadLaunchParams();
    }

    @Override
    public void updateUnreadBadge() {
        int count = mainPresenter.unreadCount();
        if (count > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            if (count > 99) {
                unreadCountView.setText("99+");
            } else {
                unreadCountView.setText(""
                        + MsgManager.getInstance().getUnreadCount());
            }
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        makeButton.setOnClickListener(this);
        /*
         * 增加分享到微信的反馈处理
         */
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        weixinShareReceiver = new MainWeixinShareReceiver(this);
        filter.addAction("action.weixin.friend.share");
        lbm.registerReceiver(weixinShareReceiver, filter);
    }

    @Override
    protected Presenter createPresenter() {
        if (mainPresenter == null) {
            mainPresenter = new MessagePresenter(this);
        }
        return mainPresenter;
    }

    // Tab按钮的单击事件
    private View.OnClickListener tabClickListener = new MainTabClickListener(this);

    /**
     * 按钮的单击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_make:
                cameraReady = false;
                ExtraFlagForm form = new ExtraFlagForm();
                form.enabled = false;
                MobclickAgent.onEvent(this, "1001");
                this.openActivity(CameraActivity.class, form);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (LogUtil.enabled) {
            Log.d("XX", "MainActivity:onDestroy");
        }
        if (weixinShareReceiver != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager
                    .getInstance(MainActivity.this);
            lbm.unregisterReceiver(weixinShareReceiver);
        }
        if (outShareReceiver != null) {
            unregisterReceiver(outShareReceiver);
        }
    }

    /**
     * EventBus订阅方法
     *
     * @param key
     */
    public void onEventMainThread(Integer key) {
        if (LogUtil.enabled) {
            Log.d("XX", "EventBus收到int:" + key);
        }
        if (key == 1) {
            tabMain.performClick();
            homeFragment.selectPage(1);
            homeFragment.refreshFollowFragment();
            if (dynamicFragment != null) {
                dynamicFragment.clearDynamics();
            }
            updateUnreadBadge();
            mainPresenter.checkUnread();
            mainPresenter.clearCache();
        } else if (key == 2) {
            updateUnreadBadge();
        } else if (key == 4) {
            tabMessage.performClick();
        } else if (key == 3) {
            tabMain.performClick();
            if (homeFragment != null) {
                homeFragment.showPopup();
            }

        } else if (key == 8) {
            refreshAll();
        }
    }

    public void onEventMainThread(ActivityExtras activity) {
        tabMain.performClick();
    }

    public void onEventMainThread(VideoB video) {
        this.openActivity(PlayVideoActivity.class, video);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (homeFragment == null || !homeFragment.dismissPopup()) {
                if (System.currentTimeMillis() - lastBackPressTime > 2222) {
                    ToastManager.getInstance().showLayout(this,
                            getString(R.string.press_again_to_exit_the_program),
                            R.layout.toast_msg, R.id.txt_toast_message);
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    mainPresenter.getAppController().onExit();
                    this.finish();
                }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 108) {
            boolean liked = data.getBooleanExtra("liked", false);
            int like_num = data.getIntExtra("like_num", 0);
            homeFragment.updateRecommendFragment(liked, like_num);

        } else {
            if (sharePresenter != null) {
                sharePresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean cameraReady = true;

    public boolean cancelRetry() {
        return cameraReady;
    }

    /**
     * 刷新所有UI
     */
    private void refreshAll() {
        if (mainPresenter.isLoggedIn()) {
            mainPresenter.resetDbName();
            mainPresenter.syncMessages();
            mainPresenter.reloadUserIndex();

            if (personFragment != null) {
                personFragment.refreshData();
            }
            if (homeFragment != null) {
                homeFragment.loadNotices();
            }
            if (dynamicFragment != null) {
                dynamicFragment.refreshData();
            }
        } else {
            if (homeFragment != null) {
                homeFragment.refreshNotices();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraReady = true;
    }

}
