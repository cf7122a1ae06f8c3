/*
 * Plays a local video and lets the user choose a clip range before processing it. The path and
 * duration in ms come from the NameForm's title and timestamp. The skip buttons, the clip start
 * and end buttons and seek bar drags move playback and the range, and updateClipRange clamps the
 * range and shows it. A background thread running VideoCaptureProgressTask and
 * VideoCaptureProgressHandler report progress, and startPlayback restarts that thread on every
 * resume. When MediaProcessPresenter finishes, onProcessed opens PreviewActivity with request 4,
 * and an OK result there closes this screen with RESULT_OK as well.
 */
package com.garrato.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.util.LogUtil;
import com.garrato.callback.MediaProcessView;
import com.garrato.kaka.app.R;
import com.garrato.param.NameForm;
import com.garrato.param.PreviewForm;
import com.garrato.presenter.MediaProcessPresenter;

public class VideoCaptureActivity extends KKBaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MediaProcessView {

    private String  videoPath; // 视频文件路径
    /**
     * Video length in ms, read from the form's timestamp. It is the seek bar maximum and the upper
     * bound in updateClipRange.
     */
    private int durationMs; // 视频长度

    VideoView videoView; // 视频显示控件
    TextView progressText;
    String  durationText;
    private TextView rangeText;
    private SeekBar seekBar;

    private Button clipBackwardButton;
    private Button clipForwardButton;

    private Button clipStartButton;
    private Button clipStopButton;

    MediaProcessPresenter   presenter;
    Handler progressHandler = null;
    private Thread progressThread = null;

    private int playedMs = 0;
    /**
     * Clip range in ms. An end of 0 or below counts as unset, and updateClipRange then replaces it
     * with start + 10000, capped at the duration.
     */
    int clipStartMs = 0;
    int clipEndMs = -1;

    NameForm param = null;

    /**
     * 控件初始化
     */
    private void initViews() {
        // Without a form the screen is finished. The path and duration are only read when a form
        // is present.
        param = (NameForm) getParam();
        if (param == null) {
            LogUtil.error("XX", "LocalPlayActivity.form null");
            finish();
        } else {
            videoPath = param.title;
            durationMs = (int) param.timestamp;
            if (LogUtil.enabled) {
                Log.d("XX", "视频路径:" + videoPath);
            }
        }
        presenter = new MediaProcessPresenter(this);
        durationText = this.formatTime(durationMs);

        videoView = (VideoView) findViewById(R.id.vdoVi_localPlay);

        progressText = (TextView) findViewById(R.id.txt_progressAndlength);
        seekBar = (SeekBar) findViewById(R.id.skBar_progress);
        // The seek bar works in ms, so a progress value can be passed straight to seekTo.
        seekBar.setMax(durationMs);
        this.rangeText = (TextView) this.findViewById(R.id.txt_range);

        this.clipBackwardButton = (Button) this.findViewById(R.id.btn_clip_backward);
        this.clipForwardButton = (Button) this.findViewById(R.id.btn_clip_forward);
        this.clipStartButton = (Button) this.findViewById(R.id.btn_clip_start);
        this.clipStopButton = (Button) this.findViewById(R.id.btn_clip_stop);

        progressText.setText(this.formatTime(playedMs) + "/" + durationText);
        this.setTitle(R.string.video_processing);
        this.setLeftPic(R.drawable.icon_withe_title_back, new VideoCaptureCloseListener(this));
        // Called with the defaults start 0 and end -1. For a 60000 ms video this gives 0 to 10000
        // and shows "0:0/0:10".
        updateClipRange();
        this.setRightText(R.string.complete, new VideoCaptureCutListener(this));

        seekBar.setOnSeekBarChangeListener(this);
        clipBackwardButton.setOnClickListener(this);
        clipForwardButton.setOnClickListener(this);
        clipStartButton.setOnClickListener(this);
        clipStopButton.setOnClickListener(this);

        progressHandler = new VideoCaptureProgressHandler(this);

        startPlayback();
    }

    /**
     * Whole minutes and seconds with no zero padding. For example, 65000 ms gives "1:5" and 600000
     * ms gives "10:0".
     */
    String formatTime(long time) {
        long minute = time / 1000 / 60;
        long second = time / 1000 % 60;
        return new StringBuilder().append(minute).append(":").append(second).toString();
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        // Needs the form and its path. Otherwise no playback and no progress thread start.
        if (param != null && param.title != null) {
            Uri videoURI = Uri.parse(param.title);
            videoView.setVideoURI(videoURI);

            // onResume also calls this method, so every resume restarts playback and replaces
            // the progress task.
            if (progressThread != null) {
                progressThread.interrupt();
            }
            progressThread = new Thread(new VideoCaptureProgressTask(this));
            progressThread.start();
            videoView.start();

            videoView.setOnCompletionListener(new VideoCaptureCompletionListener(this));
        }
    }

    private void updateClipRange() {
        // Clamp order matters. The end is capped at the duration, the start is kept at least 5000
        // ms before the end of the video and not below 0, an unset end defaults to start + 10000,
        // and the clip is at least 3000 ms long. Example with duration 60000, start 58000 and end
        // 70000: the end becomes 60000 and the start becomes 55000, shown as "0:55/1:0".
        if (this.clipEndMs > this.durationMs) {
            this.clipEndMs = this.durationMs;
        }
        if (this.clipStartMs >= this.durationMs - 5000) {
            this.clipStartMs = this.durationMs - 5000;
        }
        if (this.clipStartMs < 0) {
            this.clipStartMs = 0;
        }
        if (this.clipEndMs <= 0) {
            this.clipEndMs = this.clipStartMs + 10000;
            if (this.clipEndMs > this.durationMs) {
                this.clipEndMs = this.durationMs;
            }
        }
        if (this.clipEndMs <= this.clipStartMs + 3000) {
            this.clipEndMs = this.clipStartMs + 3000;
        }

        this.rangeText.setText(this.formatTime(this.clipStartMs) + "/" + this.formatTime(this.clipEndMs));
        if (this.rangeText.getVisibility() != View.VISIBLE) {
            this.rangeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress thread when the screen is destroyed, so it does not outlive the
        // activity.
        if (progressThread != null) {
            progressThread.interrupt();
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_videocapture);
        super.onCreateContent(savedInstanceState);
        this.initViews();
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected BaseWidget onCreateWidget() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each button works from the playback position at the moment of the click.
        int currentPosition = videoView.getCurrentPosition();
        switch (v.getId()) {
            case R.id.btn_clip_backward:
                // Skips back 10 s and forward 5 s, relative to the current position.
                videoView.seekTo(currentPosition - 10 * 1000);
                break;
            case R.id.btn_clip_forward:
                videoView.seekTo(currentPosition + 5 * 1000);
                break;
            case R.id.btn_clip_start:
                this.clipStartMs = currentPosition;
                this.updateClipRange();
                // Moves the bar to the clamped value. This is not a user change, so
                // onProgressChanged does not reset the range again.
                this.seekBar.setProgress(clipStartMs);
                break;
            case R.id.btn_clip_stop:
                this.clipEndMs = currentPosition;
                this.updateClipRange();
                this.seekBar.setProgress(clipEndMs);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags act. A drag seeks there and resets the range to a 10 s window starting
        // at that point, then clamps it.
        if (fromUser) {
            videoView.seekTo(progress);
            this.clipStartMs = progress;
            this.clipEndMs = progress + 10 * 1000;
            this.updateClipRange();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProcessed(PreviewForm f) {
        hideProgress();
        goToForResult(PreviewActivity.class, f, 4);
    }

    /**
     * Request 4 is the preview opened by onProcessed. RESULT_OK there closes this screen as well and
     * passes RESULT_OK on. Any other result falls through to the default handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4:
                if (resultCode == RESULT_OK) {
                    if (LogUtil.enabled) {
                        Log.d("XX", "VideoCaptureActivity关闭");
                    }
                    this.setResult(RESULT_OK);
                    finish();
                    break;
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onProcessFailed() {
        // On failure the progress indicator is hidden, an error toast is shown and playback
        // resumes so the user can choose again.
        hideProgress();
        this.showToast(R.string.video_capture_error);
        videoView.start();
    }
}
