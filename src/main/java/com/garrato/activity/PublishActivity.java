/*
 * Publishes a recorded or chosen video. The user writes a caption, switches visibility between
 * everyone and only themselves, picks share targets, and taps publish. The PreviewForm read in
 * onAfterCreate supplies the video path, the size and the flagged switch, which decides whether
 * that path or the VideoCreatePresenter's own recording is used. The activity is also the
 * EncodeListener: encoding callbacks open and close a progress dialog, onProgress passes values
 * through a Handler to the dialog's bar, and onEncodingDone opens LocalPlayActivity for a preview.
 * Back and the title back button both go through confirmExit, and onDestroy detaches from the
 * shared EncodePresenter.
 */
package com.garrato.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.bean.VideoCreateB;
import com.app.model.video.ActivityExtras;
import com.app.ui.BaseWidget;
import com.app.util.LogUtil;
import com.garrato.callback.PublishView;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;
import com.garrato.presenter.VideoCreatePresenter;
import com.garrato.presenter.WeiXinPresenter;
import com.garrato.tool.encode.EncodeListener;
import com.garrato.tool.encode.EncodePresenter;
import com.garrato.util.AppUtils;
import com.garrato.util.BrushResources;
import com.garrato.view.NumberProgressBar;

/**
 * 发布视频
 */
public class PublishActivity extends KKBaseActivity implements View.OnClickListener,
        PublishView, EncodeListener {

    VideoCreatePresenter presenter;
    private TextView atFriendView, protectView;
    private EditText contentEdit;
    private View publishButton;
    private Button wechatTimelineButton, wechatFriendButton, qqZoneButton, sinaWeiboButton;
    /**
     * The Handler below uses the literal 444 as its message code and does not read this field.
     */
    public final int requestCode = 444;

    /**
     * Watches edits to the caption; it is built with this activity.
     */
    private TextWatcher textWatcher = new PublishTextLengthWatcher(
            this);

    /**
     * This value is sent as video.protect. It starts at 1, which pairs with the publish_all_to_see
     * label; each tap on tv_protect flips it between 1 and 0, and 0 pairs with
     * publish_only_yourself_visible.
     */
    private int protectFlag = 1;
    private PreviewForm publishParam;
    private ImageView previewView;
    /**
     * Index order is timeline, friend, QQ zone, Sina Weibo. It must match normalIcons,
     * pressedIcons, selectedStates and the indexes onClick passes to toggleShareTarget.
     */
    private Button[] shareButtons = new Button[4];
    private final int[] normalIcons = new int[] {
            R.drawable.selector_publish_friends_circle,
            R.drawable.selector_publish_friends,
            R.drawable.selector_publish_qq_zone,
            R.drawable.selector_publish_sina_weibo };

    private final int[] pressedIcons = new int[] {
            R.drawable.publish_friends_circle_pressed,
            R.drawable.publish_friends_pressed,
            R.drawable.publish_qq_zone_pressed,
            R.drawable.publish_sina_weibo_pressed };

    /**
     * 是否点击了分享按钮
     */
    private boolean[] selectedStates = new boolean[4];

    /**
     * Assigned only when showProgressDialog inflates the dialog. The handler writes to it without
     * a null check, so progress messages are expected only after that dialog is shown.
     */
    NumberProgressBar progressBar = null;
    /**
     * Non-null only while the dialog is shown; dismissProgressDialog sets it back to null, so
     * repeated dismiss calls do nothing.
     */
    private AlertDialog progressDialog = null;

    /**
     * Asks for confirmation only while encoding is in progress; otherwise it leaves at once
     * through finishPublish, which cancels recording first.
     */
    private void confirmExit() {
        if (presenter.isEncoding()) {
            // Cancel and confirm each get their own listener built with this activity; the empty
            // message leaves only the title visible.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.publish_is_continue_make).setMessage("")
                    .setNegativeButton(R.string.cancel, new PublishConfirmDialogListener(this))
                    .setPositiveButton(R.string.confirm, new PublishDialogListener(this))
                    .show();
        } else {
            finishPublish();
        }
    }

    final void finishPublish() {
        presenter.cancelRecording();
        finish();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        tips = false;
        setContentView(R.layout.activity_publish);
        AppUtils.initScreenMetrics(this);
        super.onCreateContent(savedInstanceState);

        setTitle(R.string.publish);
        atFriendView = (TextView) findViewById(R.id.tv_at_friend);
        protectView = (TextView) findViewById(R.id.tv_protect);
        contentEdit = (EditText) findViewById(R.id.et_content);

        publishButton = (Button) findViewById(R.id.btn_publish);

        wechatTimelineButton = (Button) findViewById(R.id.btn_wechat_timeline);
        wechatFriendButton = (Button) findViewById(R.id.btn_wechat_friend);
        qqZoneButton = (Button) findViewById(R.id.btn_tencent_qqzone);
        sinaWeiboButton = (Button) findViewById(R.id.btn_publish_sina_weibo);

        // Filling the array in this order ties each button to the index used by the share arrays.
        shareButtons[0] = wechatTimelineButton;
        shareButtons[1] = wechatFriendButton;
        shareButtons[2] = qqZoneButton;
        shareButtons[3] = sinaWeiboButton;

        // Without WeChat installed only the timeline button is hidden; the friend button stays,
        // and index 0 keeps its place in the arrays.
        if (!new WeiXinPresenter(this).isWeixinInstalled()) {
            wechatTimelineButton.setVisibility(View.GONE);
        }

        previewView = (ImageView) findViewById(R.id.imgView_preview);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Read here, after onCreateContent; every click handler and onEncodingDone rely on
        // publishParam. The cover is loaded as a square of screenWidth * 10 / 30 px, so 1080 gives
        // 10800 / 30 = 360.
        publishParam = (PreviewForm) getParam();
        if (publishParam == null) {
            finish();
            return;
        }

        // 加载封面
        presenter.loadThumbnail(previewView, publishParam.video,
                BrushResources.screenWidth * 10 / 30, BrushResources.screenWidth * 10 / 30);
    }

    @Override
    protected void addViewAction() {
        // Every clickable view, including the title's left button, is routed to onClick.
        setLeftPic(R.drawable.icon_withe_title_back, this);
        publishButton.setOnClickListener(this);
        atFriendView.setOnClickListener(this);
        protectView.setOnClickListener(this);
        contentEdit.addTextChangedListener(textWatcher);
        previewView.setOnClickListener(this);
        wechatTimelineButton.setOnClickListener(this);
        wechatFriendButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        sinaWeiboButton.setOnClickListener(this);
    }

    /**
     * 勾选分享目标
     * 
     * @param index
     *            索引
     */
    private void toggleShareTarget(int index) {
        Drawable icon;
        // Each call flips the state and shows the matching icon. For example, a first tap on index
        // 2 sets selectedStates[2] to true and shows publish_qq_zone_pressed.
        if (selectedStates[index]) {
            icon = getResources().getDrawable(normalIcons[index]);
            selectedStates[index] = false;
        } else {
            icon = getResources().getDrawable(pressedIcons[index]);
            selectedStates[index] = true;
        }
        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
        // first; the icon is placed above the text.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        shareButtons[index].setCompoundDrawables(null, icon, null, null);
    }

    @Override
    public void onClick(View v) {
        String content;
        VideoCreateB video;
        switch (v.getId()) {
        case R.id.imgView_preview:
            // Tapping the cover sets fileType to 450 and starts recording with this activity
            // passed in.
            publishParam.fileType = 450;
            presenter.startRecording(this);
            break;
        case R.id.tv_protect:
            if (protectFlag == 1) {
                protectView.setText(getString(R.string.publish_only_yourself_visible));
                protectView.setTextColor(getResources().getColor(R.color.red));
                protectFlag = 0;
            } else {
                protectView.setText(getString(R.string.publish_all_to_see));
                protectView.setTextColor(getResources().getColor(R.color.grey));
                protectFlag = 1;
            }
            break;
        case R.id.btn_wechat_timeline:
            toggleShareTarget(0);
            break;
        case R.id.btn_wechat_friend:
            toggleShareTarget(1);
            break;
        case R.id.btn_tencent_qqzone:
            toggleShareTarget(2);
            break;
        case R.id.btn_publish_sina_weibo:
            toggleShareTarget(3);
            break;
        case R.id.view_top_left:
            confirmExit();
            break;
        case R.id.btn_publish:
            // Without a logged-in user it opens LoginActivity and publishes nothing.
            if (!presenter.isLoggedIn()) {
                goTo(LoginActivity.class);
                break;
            }
            // The button is disabled before saving so a second tap cannot submit twice; nothing in
            // this class enables it again.
            publishButton.setEnabled(false);
            content = contentEdit.getText().toString().trim();
            // An empty or whitespace-only caption is replaced by the tyrant_seeking_a_reward
            // string.
            if (TextUtils.isEmpty(content)) {
                content = getString(R.string.tyrant_seeking_a_reward);
            }

            video = new VideoCreateB();
            // flagged selects the file passed in; otherwise the presenter's recording is used.
            // onEncodingDone follows the same rule.
            if (publishParam.flagged) {
                video.filePath = publishParam.video;
            } else {
                video.filePath = presenter.getVideoPath();
            }
            // 视频的宽高刚好相反
            video.height = publishParam.width;
            // For example, a form width of 720 and height of 1280 give video.height 720 and
            // video.width 1280.
            video.width = publishParam.height;
            video.content = content;
            video.protect = protectFlag;
            video.latitude = presenter.getLatitude();
            video.longitude = presenter.getLongitude();
            video.from = "camera";
            // The array reference itself is stored, so later toggles also change what
            // video.needSahre holds.
            video.needSahre = selectedStates;
            // The current time in milliseconds serves as the task id.
            video.taskId = System.currentTimeMillis();
            presenter.saveVideo(video, this, publishParam.flagged);
            // RESULT_OK is set as soon as saveVideo is called, before the save reports back;
            // onPublished sets it again.
            setResult(RESULT_OK);
            break;
        default:
            break;
        }
    }

    @Override
    protected BaseWidget onCreateWidget() {

        return null;
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new VideoCreatePresenter(this);
        }

        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEncodeNotReady() {
        // A not-ready report shows the same dialog as encoding progress; each call inflates and
        // shows a new one.
        showEncodingProgress();
    }

    @Override
    public void onPublish() {
        // Both the base progress indicator and the encoding dialog are closed before
        // finishRecording is called.
        hideProgress();
        dismissProgressDialog();
        presenter.finishRecording();
    }

    @Override
    public void showEncodingProgress() {
        showProgressDialog();
    }

    @Override
    public void onEncodingDone() {
        hideProgress();
        dismissProgressDialog();
        // This follows the same flagged rule as publishing: without the flag, the presenter's path
        // is written into publishParam so the preview opens the recording.
        if (!publishParam.flagged) {
            publishParam.video = presenter.getVideoPath();
            if(LogUtil.enabled) {
                Log.d("XX", "toPlayLocalVideo:" + publishParam.video);
            }
        }
        goTo(LocalPlayActivity.class, publishParam);
    }

    @Override
    public void onPublished(ActivityExtras extras) {
        // MainActivity is opened only when extras are present; the screen finishes with RESULT_OK
        // either way.
        if (extras != null) {
            goTo(MainActivity.class, extras);
        }
        if (LogUtil.enabled) {
            Log.d("XX", "toShare:" + extras);
        }

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of Back is consumed. Returning true stops the default finish, so
        // confirmExit decides whether to leave.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 确认退出
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it is not left attached to the window of a destroyed
        // activity.
        dismissProgressDialog();
        
        // The finished screen stops hearing the shared encoder, whose next encode belongs to another screen.
        EncodePresenter.getInstance().setListener(null);
    }

    /**
     * Created along with the activity, so it is bound to the main looper. handleMessage therefore
     * updates the progress bar on the UI thread, whichever thread calls onProgress.
     */
    private Handler handler = new Handler() {
        // 通过复写handleMessage 方法来处理接收到的消息
        @Override
        public void handleMessage(Message msg) {
            // 更新UI操作,更新progressBar的进度
            int progess = msg.arg1;
            
            switch (msg.what) {
            // 444 matches the what value set in onProgress; any other message is ignored.
            case 444:
                progressBar.setProgress(progess);
                progressBar.invalidate();
                break;

            default:
                break;

            }

        }
    };

    @Override
    public void onProgress(int distance) {
        // obtainMessage takes a Message from the pool; the progress value travels in arg1.
        Message msg = handler.obtainMessage();
        msg.what = 444;
        msg.arg1 = distance;
        handler.sendMessage(msg);
    }

    private void showProgressDialog() {
        View v = LayoutInflater.from(this).inflate(
                R.layout.layout_compelet_dialog, null);
        progressBar = (NumberProgressBar) v
                .findViewById(R.id.number_progress_bar);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.preview_animation_please_wait));
        // Not cancelable, so Back cannot close it; only dismissProgressDialog does.
        builder.setCancelable(false);
        builder.setView(v);
        // show() creates and displays the dialog, and the returned dialog is kept so it can be
        // dismissed later.
        progressDialog = builder.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
