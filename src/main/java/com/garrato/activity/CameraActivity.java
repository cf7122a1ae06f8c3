/*
 * Runs the video-recording screen. It sizes the camera preview, wires the controls to onClick, and
 * sends record, pause, flash, switch-camera and rotation requests to a RecordPresenter; the
 * CameraListener callbacks then update the views. recordState tracks the recording cycle as plain
 * ints: 3 is idle, 1 is recording and 4 is paused. toggleRecording, resetRecordingUi, onPause and
 * onClick all read or change it. An optional 3- or 10-second countdown runs on a
 * MusicCountdownThread, which is paused and resumed with the activity. onPreviewStopped builds a
 * PreviewForm and opens PreviewActivity, and a RESULT_OK answer under request code 12 closes this
 * screen too.
 */
package com.garrato.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.garrato.kaka.app.R;
import com.garrato.param.ExtraFlagForm;
import com.garrato.param.PreviewForm;
import com.garrato.tool.camera.CameraListener;
import com.garrato.tool.encode.RecordPresenter;
import com.garrato.util.AppUtils;
import com.garrato.util.BrushResources;
import com.garrato.view.RotateView;
import com.garrato.view.RoundCornerProgressBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 录制视频界面
 * 
 */
public class CameraActivity extends KKBaseActivity implements
        View.OnClickListener, CameraListener {

    private final int stateReady = 1;
    private final int stateNone = 0;
    private final int maxCountdownCount = 9;
    /** 请求码 */
    private final int requestCode = 12;
    private final int maxRecordSeconds = 10;
    private final int stateLocked = 2;
    private final int stateWaiting = 4;
    private final int stateSwitching = 2;
    private final int stateFlashing = 1;
    /**
     * Equals the idle value 3 that recordState starts at and that resetRecordingUi restores.
     * onClick compares against it so that a countdown, or opening the countdown panel, is only
     * possible before recording begins.
     */
    private final int stateRecord = 3;
    private final int stateDone = 4;
    /**
     * Created on first request in getPresenter. All camera work goes through it: recording,
     * pausing, flash, switching, session release and frame counting.
     */
    RecordPresenter cameraPresenter = null;
    /**
     * Stays null until onAfterCreate. showFocusAt, the countdown panel animations and
     * onOrientationChanged all post to it, so they depend on that step having run.
     */
    Handler handler = null;

    /**
     * Started in onAfterCreate only if no live thread exists. In onDestroy it is interrupted after
     * running is cleared.
     */
    private CameraDelayedStartThread recordThread = null;
    boolean running = true;

    /** 记录当前状态 */
    private int recordState = 3;
    /** 配置参数 */
    ExtraFlagForm cameraParams = null;

    private View mainLayout;
    private RotateView selectVideoButton;
    private RotateView selectImageButton;
    /** 跳到照片 */
    private Button localPhotosButton;
    /** 跳到本地视频 */
    private Button localVideoButton;
    /**
     * Holds the local-photo and local-video buttons. If it is showing, the back key dismisses it
     * instead of leaving the screen.
     */
    private PopupWindow morePopup;

    /**
     * Overlay that holds only the focus marker; showFocusAt empties it before adding the marker
     * again.
     */
    RelativeLayout cameraLayout;
    /** 图片图层 */
    private ImageView focusImage = null;
    /** 图片宽度 */
    private int focusWidth = -1;
    /** 图片高度 */
    private int focusHeight = -1;
    /** 图层个数 */
    int focusCount = 0;

    /** 长按提示 */
    private TextView longPressTip;
    /**
     * Both slide animations are built on first use from the buttons' X positions at that moment
     * and then reused, so their distance does not follow later layout changes.
     */
    private Animation openCountdownAnimation = null;
    private Animation closeCountdownAnimation = null;

    /** 数字闪烁效果 */
    AnimationSet countdownAnimation = null;
    /** 时间 */
    int countdownSeconds = 0;
    /** 录制进度 */
    RoundCornerProgressBar recordProgress;
    SurfaceView cameraSurface;
    View configLayout;
    View countdownConfigLayout;

    private RotateView switchCameraButton;
    private RotateView flashButton;
    private RotateView returnButton;
    private ImageButton recordButton;
    private ImageButton captureButton;
    private ImageButton cancelButton;
    private RotateView captureFinishButton;
    private RotateView openCountdownButton;
    private RotateView closeCountdownButton;

    private RotateView countdownCancelButton;
    private RotateView countdown3sButton;
    private RotateView countdown10sButton;
    private ImageView guideImage;
    private ImageView guideImage1;
    private ImageView guideImage2;

    private Gallery durationGallery;

    /** 是否第一次启动 true是,false不是 */
    private boolean checkFirstLaunch() {
        // Starts true, so a failed package lookup counts as a first launch and stores nothing.
        boolean result = true;
        String packName = this.getPackageName();
        PackageInfo pinfo = null;
        try {
            pinfo = this.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return result;
        }
        int versionCode = pinfo.versionCode;

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        // A missing key reads as 0, so on a fresh install any versionCode above 0 takes the
        // first-launch branch.
        int lastLaunchVerson = sp.getInt("CAMERA_FIRST_LAUNCH", 0);

        // The stored value is the last versionCode seen, so this is true once per new app version.
        // For example, stored 5 with current 6 gives true and stores 6, and the next launch with 6
        // gives false. That first launch also empties the video cache directory.
        if (versionCode > lastLaunchVerson) {
            sp.edit().putInt("CAMERA_FIRST_LAUNCH", versionCode).commit();
            VideoPaths.clearDir(VideoPaths.getCacheDir());
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 点击焦点图片
     * 
     * @param x
     *            x轴
     * @param y
     *            y轴
     */
    public void showFocusAt(float x, float y) {
        // The marker view is created once and reused for every tap.
        if (this.focusImage == null) {
            this.focusImage = new ImageView(this);
            this.focusImage.setImageResource(R.drawable.icon_focus);
        }

        // Removing all children keeps at most one marker in the overlay.
        cameraLayout.removeAllViews();
        cameraLayout.addView(focusImage);

        // The size is read only while it is unknown. On the first tap the new view may not be laid
        // out yet and may report 0, in which case the next tap measures again.
        if (this.focusWidth <= 0 || this.focusHeight <= 0) {
            this.focusWidth = this.focusImage.getWidth();
            this.focusHeight = this.focusImage.getHeight();
        }
        // Centers the marker on the tap point. For example, an 80-pixel-wide marker tapped at
        // x=300 is placed at x=260.
        this.focusImage.setX(x - this.focusWidth / 2);
        this.focusImage.setY(y - this.focusHeight / 2);
        this.focusCount++;
        // The delayed message carries code 12, the same value as requestCode. focusCount counts
        // taps that have queued one.
        this.handler.sendEmptyMessageDelayed(this.requestCode, 1999);
    }

    @Override
    public void onPreviewSizeChanged(Camera.Size previewSize) {
        // Without a preview size the layout is left alone and the progress shown since
        // onCreateContent stays up.
        if (previewSize == null) {
            LogUtil.error("XX", "previewSize==null");
            return;
        }

        int topHeight = configLayout.getHeight();
        LogUtil.debug("XX", "顶部高度:" + topHeight);
        // The surface spans the screen width and keeps the preview's width-to-height ratio. For
        // example, a 640x480 preview on a 1080-pixel-wide screen gives height 1080 * 640 / 480 =
        // 1440.
        double m = previewSize.width;
        double n = previewSize.height;

        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) cameraSurface.getLayoutParams();
        params.width = BrushResources.screenWidth;
        params.height = (int) (params.width * (m / n));
        LogUtil.debug("XX", "surfaceView宽高:" + params.width + "," + params.height);
        // When the preview is wider than it is tall, the surface is taller than the screen width.
        // A negative top margin of half the overflow centers it vertically: (1440 - 1080) / 2 =
        // 180 gives a top margin of -180.
        if (n < m) {
            int a = (params.height - params.width) / 2;
            params.setMargins(0, -a, 0, 0);
        }
        cameraSurface.setLayoutParams(params);

        View recordLayout = findViewById(R.id.relativeLayout_record);
        params = (RelativeLayout.LayoutParams) recordLayout.getLayoutParams();
        params.width = BrushResources.screenWidth;
        // The record panel takes the height left below the top bar and a square of screen width.
        // For example, screen height 1920, top bar 120 and width 1080 give 1920 - 1200 = 720.
        int h = topHeight + BrushResources.screenWidth;

        params.height = BrushResources.screenHeight - h;
        LogUtil.debug("XX", "下面高度:" + params.height);
        recordLayout.setLayoutParams(params);
        recordLayout.setVisibility(View.VISIBLE);
        recordProgress.setVisibility(View.VISIBLE);
        durationGallery.setVisibility(View.VISIBLE);
        // The three guide images appear only on the first preview after an app-version change.
        // Tapping guideImage hides all of them.
        if (checkFirstLaunch()) {
            guideImage.setVisibility(View.VISIBLE);
            guideImage1.setVisibility(View.VISIBLE);
            guideImage2.setVisibility(View.VISIBLE);
        }

        // Ends the progress started at the top of onCreateContent, so the screen stays busy until
        // the preview size is known.
        hideProgress();
    }

    Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);

    /** 视频时长 */
    private BaseAdapter durationAdapter = new CameraDurationAdapter(this);

    @Override
    protected Presenter getPresenter() {
        if (this.cameraPresenter == null) {
            this.cameraPresenter = new RecordPresenter();
        }
        return this.cameraPresenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        tips = false;
        showProgress("");
        AppUtils.initScreenMetrics(this);
        setContentView(R.layout.activity_camera);

        this.longPressTip = (TextView) findViewById(R.id.txt_long_press);
        this.mainLayout = findViewById(R.id.layout_main);
        this.cameraSurface = (SurfaceView) findViewById(R.id.surfaceView_camera);
        this.cameraLayout = (RelativeLayout) findViewById(R.id.layout_camera);
        this.recordProgress = (RoundCornerProgressBar) findViewById(R.id.lcb_playvideo);
        this.switchCameraButton = (RotateView) findViewById(R.id.button_camera_switch);
        this.flashButton = (RotateView) findViewById(R.id.button_photoflash_black);
        this.returnButton = (RotateView) findViewById(R.id.button_return);
        this.recordButton = (ImageButton) findViewById(R.id.button_record);
        this.captureButton = (ImageButton) findViewById(R.id.button_capture);
        this.cancelButton = (ImageButton) findViewById(R.id.button_cancel);
        this.captureFinishButton = (RotateView) findViewById(R.id.button_capture_finish);
        this.selectVideoButton = (RotateView) findViewById(R.id.button_select_video);
        this.selectImageButton = (RotateView) findViewById(R.id.button_select_image);
        // Capture controls stay disabled until onStateChanged(true) reports that the camera
        // opened.
        this.recordButton.setEnabled(false);
        this.captureButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
        this.captureFinishButton.setEnabled(false);

        this.configLayout = findViewById(R.id.layout_config);
        this.countdownConfigLayout = findViewById(R.id.layout_countdown_config);
        this.openCountdownButton = (RotateView) findViewById(R.id.button_open_countdown_config);
        this.closeCountdownButton = (RotateView) findViewById(R.id.button_close_countdown_config);
        this.countdownCancelButton = (RotateView) findViewById(R.id.button_countdown_cancel);
        this.countdown3sButton = (RotateView) findViewById(R.id.button_countdown_3s);
        this.countdown10sButton = (RotateView) findViewById(R.id.button_countdown_10s);
        this.countdownImage = (ImageView) findViewById(R.id.imgView_countdown);

        View morePopupView = getLayoutInflater().inflate(
                R.layout.pop_more_production, null);
        this.morePopup = new PopupWindow(morePopupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.morePopup.setAnimationStyle(R.style.PopAnimStyle);
        this.morePopup.setOutsideTouchable(true);
        this.morePopup.setBackgroundDrawable(new BitmapDrawable());

        this.localPhotosButton = (Button) morePopupView
                .findViewById(R.id.btn_local_photos);
        this.localVideoButton = (Button) morePopupView
                .findViewById(R.id.btn_local_video);

        this.guideImage = (ImageView) findViewById(R.id.imgView_guide);
        this.guideImage1 = (ImageView) findViewById(R.id.imgView_guide_1);
        this.guideImage2 = (ImageView) findViewById(R.id.imgView_guide_2);

        this.durationGallery = (Gallery) findViewById(R.id.gallery_duration);
        this.durationGallery.setAdapter(durationAdapter);
        // Selecting an item in the duration strip is handled by CameraDurationSelectedListener,
        // which receives this activity.
        this.durationGallery
                .setOnItemSelectedListener(new CameraDurationSelectedListener(
                        this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enabled here because finishing a recording disables it in onClick.
        this.selectVideoButton.setEnabled(true);
        // Resumes a countdown that onPause paused.
        if (this.countdownThread != null)
            this.countdownThread.paused = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.countdownThread != null)
            this.countdownThread.paused = true;

        // Leaving the screen while recording pauses the recording through toggleRecording, moving
        // state 1 to 4.
        if (recordState == 1) {
            toggleRecording();
        }
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Without a parameter the defaults are used. When enabled is set, long-video mode is on:
        // the long-press tip is shown, and onPreviewStopped picks the second default duration.
        this.cameraParams = (ExtraFlagForm) getParam();
        if (this.cameraParams == null)
            this.cameraParams = new ExtraFlagForm();

        if (this.cameraParams.enabled) {
            if (LogUtil.enabled)
                Log.d("XX", "长视频模式");
            this.longPressTip.setVisibility(View.VISIBLE);
        }

        // Created here rather than in onCreateContent, so nothing that posts to it may run
        // earlier.
        this.handler = new CameraHandler(this);

        // Guards against starting a second delayed-start thread when this method runs again while
        // one is still alive.
        if (this.recordThread == null || !this.recordThread.isAlive()) {
            this.recordThread = new CameraDelayedStartThread(this);
            this.recordThread.start();
        }
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        this.returnButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.captureFinishButton.setOnClickListener(this);

        this.recordButton.setOnClickListener(this);
        this.captureButton.setOnClickListener(this);
        this.switchCameraButton.setOnClickListener(this);
        this.flashButton.setOnClickListener(this);
        this.localPhotosButton.setOnClickListener(this);
        this.localVideoButton.setOnClickListener(this);
        this.selectVideoButton.setOnClickListener(this);
        this.selectImageButton.setOnClickListener(this);
        this.openCountdownButton.setOnClickListener(this);
        this.closeCountdownButton.setOnClickListener(this);
        this.countdownCancelButton.setOnClickListener(this);
        this.countdown3sButton.setOnClickListener(this);
        this.countdown10sButton.setOnClickListener(this);
        this.guideImage.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // The running flag is cleared only when the thread is still alive, and both flags are set
        // before the base class tears down.
        this.destroyed = true;
        if (this.recordThread != null && this.recordThread.isAlive()) {
            this.running = false;
            this.recordThread.interrupt();
        }
        super.onDestroy();
    }

    /** 图像 */
    ImageView countdownImage;
    boolean destroyed = false;
    MediaPlayer mediaPlayer = null;
    /**
     * Indexed by countdownSeconds, so its 11 entries cover 0 to 10. Both the 3-second and
     * 10-second options stay in range.
     */
    int[] countdownImageIds = new int[] { R.drawable.countdown_0,
            R.drawable.countdown_1, R.drawable.countdown_2,
            R.drawable.countdown_3, R.drawable.countdown_4,
            R.drawable.countdown_5, R.drawable.countdown_6,
            R.drawable.countdown_7, R.drawable.countdown_8,
            R.drawable.countdown_9, R.drawable.countdown_10 };

    /** 声音 */
    int[] countdownSoundIds = new int[] { R.raw.countdown_0,
            R.raw.countdown_1, R.raw.countdown_2, R.raw.countdown_3,
            R.raw.countdown_4, R.raw.countdown_5, R.raw.countdown_6,
            R.raw.countdown_7, R.raw.countdown_8, R.raw.countdown_9,
            R.raw.countdown_10, };

    /** 倒计时拍摄 */
    private MusicCountdownThread countdownThread = null;

    private void startCountdown() {
        // A visible countdown image means a countdown is already showing, so a second tap does
        // nothing.
        if (this.countdownImage.getVisibility() == View.VISIBLE)
            return;

        // Built once. The digit doubles in size around its center while fading out over 444 ms.
        if (countdownAnimation == null) {
            countdownAnimation = new AnimationSet(true);
            ScaleAnimation scale = new ScaleAnimation(1, 2, 1, 2,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            countdownAnimation.addAnimation(scale);

            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            countdownAnimation.addAnimation(alpha);
            countdownAnimation.setDuration(444);
        }

        // Shows the starting digit at once, before the thread takes over.
        this.countdownImage.setImageResource(countdownImageIds[countdownSeconds]);
        this.countdownImage.setVisibility(View.VISIBLE);

        // Starts a new countdown thread only when none is alive, so repeated calls never run two
        // at the same time.
        if (this.countdownThread == null || !this.countdownThread.isAlive()) {
            this.countdownThread = new MusicCountdownThread(this);
            this.countdownThread.start();
        }
    }

    final void toggleRecording() {
        // Only states 3, 4 and 1 are handled, and any other value changes nothing. Idle (3) swaps
        // the media-selection buttons for cancel and finish, then falls through into the paused
        // case (4), so starting and resuming share one path.
        switch (recordState) {
        case 3:
            this.selectImageButton.setVisibility(View.GONE);
            this.selectVideoButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.VISIBLE);
            this.captureFinishButton.setVisibility(View.VISIBLE);
            // fall through: start recording
        case 4:
            recordState = 1;
            this.recordButton.setBackgroundResource(R.drawable.button_record_normal);
            this.longPressTip.setVisibility(View.INVISIBLE);
            // The same presenter call serves both the first start and a resume after a pause.
            this.cameraPresenter.toggleRecording();
            break;
        case 1:
            // Pausing only stops the preview. The session stays open so that a later toggle can
            // resume it.
            recordState = 4;
            this.recordButton.setBackgroundResource(R.drawable.button_record_prepare);
            if (this.cameraParams.enabled)
                this.longPressTip.setVisibility(View.VISIBLE);

            this.cameraPresenter.pausePreview();
            break;
        }
    }

    private void resetRecordingUi() {
        // Returns to idle (3): restores the pre-recording buttons and clears the progress bar. It
        // is called on cancel, on finish and from onPreviewStopped.
        recordState = 3;
        this.selectImageButton.setVisibility(View.VISIBLE);
        this.selectVideoButton.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.GONE);
        this.captureFinishButton.setVisibility(View.GONE);
        this.recordButton.setBackgroundResource(R.drawable.button_record_prepare);

        if (this.cameraParams.enabled)
            this.longPressTip.setVisibility(View.VISIBLE);

        this.recordProgress.setProgress(0);
    }

    /** 当前闪光状态 默认关闭闪光*/
    private boolean flashOn = false;

    /**
     * The icon always shows the opposite of the current state: off shows the open image, on shows
     * the close image.
     */
    private void toggleFlash() {
        if (flashOn) {
            this.cameraPresenter.setFlash(false);
            this.flashButton.setImageResource(R.drawable.selector_photoflash_black_open);
            flashOn = false;
        } else {
            this.cameraPresenter.setFlash(true);
            this.flashButton.setImageResource(R.drawable.selector_photoflash_black_close);
            flashOn = true;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret = false;
        // Only a back-key press (ACTION_DOWN) is handled here, and every other key or action goes
        // to the base class.
        switch (event.getAction()) {
        case KeyEvent.ACTION_DOWN:
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (this.morePopup.isShowing()) {
                    this.morePopup.dismiss();
                } else {
                    // The presenter is shut down before finishing when the back key leaves the
                    // screen. The return button calls only finish.
                    this.cameraPresenter.onDestroy();
                    this.finish();
                }
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
            }
            break;
        default:
            ret = super.onKeyDown(keyCode, event);
            break;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        if (v == this.returnButton) {
            this.finish();
        } else if (v == this.guideImage) {
            this.guideImage.setVisibility(View.GONE);
            this.guideImage1.setVisibility(View.GONE);
            this.guideImage2.setVisibility(View.GONE);
        } else if (v == this.recordButton) {
            // Fails with a toast when the preview is not running, so nothing below happens without
            // a live camera.
            if (checkCameraReady()) {
                // Closes the countdown panel first, whichever branch follows.
                updateCountdownUi();
                // A countdown starts only from idle with 3 or 10 seconds chosen. Otherwise the tap
                // starts, pauses or resumes recording directly.
                if (countdownSeconds > 0 && this.recordState == stateRecord) {
                    MobclickAgent.onEvent(this, "1006");
                    startCountdown();
                } else {
                    MobclickAgent.onEvent(this, "1005");
                    toggleRecording();
                }
            }
        } else if (v == this.localPhotosButton || v == this.selectImageButton) {
            // Picking local media is blocked while a countdown thread is alive. The picker result
            // comes back under request code 12.
            if (this.countdownThread == null || !this.countdownThread.isAlive()) {
                MobclickAgent.onEvent(this, "1002");
                this.goToForResult(ImageFolderActivity.class, null, this.requestCode);
            }
        } else if (v == this.localVideoButton || v == this.selectVideoButton) {
            if (this.countdownThread == null || !this.countdownThread.isAlive()) {
                MobclickAgent.onEvent(this, "1003");
                this.goToForResult(SelectVideoActivity.class, null, this.requestCode);
            }

        } else if (v == this.captureButton) {
            // The capture button here only forces the flash off and resets its icon and flag to
            // match.
            this.cameraPresenter.setFlash(false);
            this.flashButton.setImageResource(R.drawable.selector_photoflash_black_open);
            this.flashOn = false;
        } else if (v == this.captureFinishButton) {
            // Fewer than 30 recorded frames is rejected as too short, and the recording stays as
            // it was.
            if (this.cameraPresenter.getFrameCount() < 30) {
                showToast(R.string.publish_video_is_too_short_please_re_recording);
            } else {
                // The select-video button stays disabled until onResume. onPreviewStarted releases
                // the session and shows progress, the UI goes back to idle, and only then is
                // recording stopped.
                this.selectVideoButton.setEnabled(false);
                onPreviewStarted();
                resetRecordingUi();
                this.cameraPresenter.stopRecording();
            }
        } else if (v == this.cancelButton) {
            // Cancel ends the recording in the presenter and returns to idle without opening the
            // preview.
            this.cameraPresenter.finishRecording();
            resetRecordingUi();
        } else if (v == this.switchCameraButton) {
            // Switching cameras resets the flash to off, and an active recording is paused.
            this.cameraPresenter.switchCamera();
            this.flashButton.setImageResource(R.drawable.selector_photoflash_black_open);
            this.flashOn = false;

            if (recordState == 1) {
                toggleRecording();
            }

        } else if (v == this.flashButton) {
            toggleFlash();
        } else {
            switch (v.getId()) {
            case R.id.button_open_countdown_config:
                // The countdown panel opens only while idle.
                if (this.recordState == stateRecord) {
                    if (this.openCountdownAnimation == null) {
                        float startX = 0;
                        // Slides the button from its own position to the return button's X
                        // position.
                        float endX = this.returnButton.getX()
                                - this.openCountdownButton.getX();
                        this.openCountdownAnimation = new TranslateAnimation(startX, endX, 0, 0);
                        if (LogUtil.enabled)
                            Log.d("XX", "滑动位置:" + startX + "," + endX);

                        this.openCountdownAnimation.setDuration(444);
                    }

                    this.openCountdownButton.startAnimation(openCountdownAnimation);
                    // The hide task runs at 440 ms, just before the 444 ms slide ends.
                    this.handler.postDelayed(
                            new CameraHideViewTask(this), 400 + 40);
                }
                break;
            case R.id.button_close_countdown_config:
                // Each choice sets countdownSeconds (0, 3 or 10) and closes the panel through
                // updateCountdownUi. The close button keeps the current value.
                updateCountdownUi();
                break;
            case R.id.button_countdown_cancel:
                countdownSeconds = 0;
                updateCountdownUi();
                break;
            case R.id.button_countdown_3s:
                countdownSeconds = 3;
                updateCountdownUi();
                break;
            case R.id.button_countdown_10s:
                countdownSeconds = 10;
                updateCountdownUi();
                break;
            }
        }
    }

    private boolean checkCameraReady() {
        boolean ret = this.cameraPresenter.isPreviewing();
        if (!ret)
            showToast(R.string.comaera_error_camaer_open);
        return ret;
    }

    private void updateCountdownUi() {
        // Any value other than 3 or 10, including 0, shows the plain countdown icon.
        if (countdownSeconds == 3) {
            this.countdown10sButton.setImageResource(R.drawable.countdown_10s_normal);
            this.countdown3sButton.setImageResource(R.drawable.countdown_3s_selected);
            this.openCountdownButton.setImageResource(R.drawable.countdown_3s_selected);
        } else if (countdownSeconds == 10) {
            this.countdown3sButton.setImageResource(R.drawable.countdown_3s_normal);
            this.countdown10sButton.setImageResource(R.drawable.countdown_10s_selected);
            this.openCountdownButton.setImageResource(R.drawable.countdown_10s_selected);
        } else {
            this.countdown3sButton.setImageResource(R.drawable.countdown_3s_normal);
            this.countdown10sButton.setImageResource(R.drawable.countdown_10s_normal);
            this.openCountdownButton.setImageResource(R.drawable.countdown_black_normal);
        }

        // A 222 ms slide toward the cancel button, with the show task posted at 220 ms, just
        // before it ends.
        if (this.closeCountdownAnimation == null) {
            float startX = 0;
            float endX = this.countdownCancelButton.getX()
                    - this.closeCountdownButton.getX();
            this.closeCountdownAnimation = new TranslateAnimation(startX, endX, 0, 0);
            this.closeCountdownAnimation.setDuration(222);
        }
        this.closeCountdownButton.startAnimation(this.closeCountdownAnimation);
        this.handler.postDelayed(new CameraShowViewTask(this), 200 + 20);

    }

    /**
     * Hidden views keep their old orientation and are not rotated.
     */
    private void rotateView(RotateView view, @SuppressWarnings("unused") int rotation) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setOrientation(rotation, true);
        }
    }

    @Override
    public void onStateChanged(boolean state) {
        if (state) {
            // The flash and switch-camera buttons are shown only when the presenter reports the
            // matching capability.
            if (this.cameraPresenter.isFlashSupported()) {
                this.flashButton.setVisibility(View.VISIBLE);
            } else {
                this.flashButton.setVisibility(View.INVISIBLE);
            }
            if (this.cameraPresenter.hasFrontCamera()) {
                this.switchCameraButton.setVisibility(View.VISIBLE);
            } else {
                this.switchCameraButton.setVisibility(View.INVISIBLE);
            }
            this.recordButton.setEnabled(true);
            this.captureButton.setEnabled(true);
            this.cancelButton.setEnabled(true);
            this.captureFinishButton.setEnabled(true);

            // Simulates a tap on the main layout once the camera is ready.
            this.mainLayout.performClick();
        } else {
            showToast(R.string.comaera_error_camaer_open);
        }
    }

    @Override
    public void onPreviewStarted() {
        // Releases the presenter session and shows the progress message; the finish path in
        // onClick calls this before stopRecording.
        this.cameraPresenter.releaseSession();
        showProgress(R.string.camera_being);
    }

    @Override
    public void onPreviewStopped() {
        resetRecordingUi();
        PreviewForm info = this.cameraPresenter.buildRecordInfo();
        // A duration of -1 is replaced by a default from BrushResources.recordDurations: entry 1
        // in long-video mode and entry 0 otherwise, scaled by 1,000,000. For example, an entry of
        // 10 becomes 10,000,000.
        if (info.duration == -1) {
            if (this.cameraParams.enabled) {
                info.duration = BrushResources.recordDurations[1] * 1000 * 1000;
            } else {
                info.duration = BrushResources.recordDurations[0] * 1000 * 1000;
            }
        }
        hideProgress();
        // The preview result comes back under request code 12, like the media pickers.
        this.goToForResult(PreviewActivity.class, info, requestCode);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
            Intent data) {
        // Only request code 12 is handled. A RESULT_OK from the preview or either picker closes
        // the camera screen, and any other result keeps it open.
        switch (requestCode) {
        case 12:
            if (resultCode == RESULT_OK) {
                this.finish();
            }
            break;
        }
    }

    @Override
    public void onCaptureStarted() {
        showToast(R.string.camera_nospace);
    }

    @Override
    public void onRotationChanged(int rotation) {
        // The flash and switch buttons always rotate, and the other buttons only while they are
        // visible.
        this.cameraPresenter.setRotation(rotation);
        this.flashButton.setOrientation(rotation, true);
        this.switchCameraButton.setOrientation(rotation, true);
        rotateView(this.captureFinishButton, rotation);
        rotateView(this.selectImageButton, rotation);
        rotateView(this.selectVideoButton, rotation);
        rotateView(this.openCountdownButton, rotation);
        rotateView(this.closeCountdownButton, rotation);
        rotateView(this.countdownCancelButton, rotation);
        rotateView(this.countdown3sButton, rotation);
        rotateView(this.countdown10sButton, rotation);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only orientations from 0 to 100 are passed on, as message 1 with the value in arg1.
        // Sending it through the handler moves the work to the thread that created the handler.
        if (orientation > -1 && orientation < 101) {
            Message msg = this.handler.obtainMessage();
            msg.what = 1;
            msg.arg1 = orientation;
            this.handler.sendMessage(msg);
        }
    }

    @Override
    public void onErrorCode(int errCode) {
        // Every error code gets the same open-failure toast, whatever its value.
        showToast(R.string.camera_open_camera_fail);
    }

    @Override
    public void onRelease() {
        // Releasing the session is left entirely to the presenter.
        this.cameraPresenter.releaseSession();
    }

}
