/*
 * Plays one local video described by the PreviewForm passed in as this screen's parameter, and
 * offers sharing from it. initData reads that parameter, closing the screen when it is null, then
 * builds the VideoSizePresenter, the duration text and a share popup anchored to the more button.
 * addViewAction wires the click handlers and starts playback, and onResume starts it again; each
 * start replaces the progress thread. Tapping share opens PublishActivity at once, or, while the
 * video size is pending, shows progress and waits for onVideoSizeLoaded; an OK result from there
 * closes this screen.
 */
package com.garrato.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.bean.VideoCreateB;
import com.app.ui.BaseWidget;
import com.app.util.LogUtil;
import com.garrato.callback.RefreshableView;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;
import com.garrato.presenter.VideoSizePresenter;
import com.garrato.util.AppUtils;

/**
 * 本地播放Activity
 */
public class LocalPlayActivity extends KKBaseActivity implements View.OnClickListener,RefreshableView {
	private ImageView shareButton;
	private ImageView moreButton;
	private PopupWindow sharePopup;
	private Button moreWaysButton;
	private Button deleteButton;
	private VideoSizePresenter presenter;
	VideoView videoView;
	PreviewForm videoInfo = null;
	Handler handler = null;
	TextView fileTimeLabel;
	String duration = null;
	/**
	 * Set when share is tapped while the video size is still pending; onVideoSizeLoaded checks it
	 * to continue to publishing.
	 */
	private boolean waitingForPublish = false;
	/**
	 * Thread running LocalPlayProgressRunnable; kept so the next playVideo and onDestroy can
	 * interrupt it.
	 */
	private Thread progressThread = null;
	private void initData() {

		videoInfo = (PreviewForm) getParam();
		// Without the parameter nothing else can be set up, so the screen finishes and the views
		// stay unset; addViewAction checks for this case.
		if (videoInfo == null) {
			LogUtil.error("XX", "LocalPlayActivity.form null");
			finish();
			return;
		}
		presenter = new VideoSizePresenter(this,videoInfo);

		if (LogUtil.enabled) {
			Log.d("XX", "本地播放视频路径:" + videoInfo.video);
		}

		// A duration of zero or less is shown as 0:0.
		if (videoInfo.duration > 0) {
			duration = formatDuration(videoInfo.duration);
		} else {
			duration = formatDuration(0);
		}

		shareButton = (ImageView) findViewById(R.id.imgView_share);
		fileTimeLabel = (TextView) findViewById(R.id.txt_file_time_label);
		moreButton = (ImageView) findViewById(R.id.imgView_more);
		videoView = (VideoView) findViewById(R.id.vdoVi_localPlay);
		setTitle(R.string.local_works);
		View popContent = getLayoutInflater()
				.inflate(R.layout.pop_share, null);
		// Width is fixed at 250 px while height wraps the inflated pop_share content; touches
		// outside it dismiss it.
		sharePopup = new PopupWindow(popContent, 250,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		sharePopup.setAnimationStyle(R.style.PopAnimStyle);
		sharePopup.setOutsideTouchable(true);
		moreWaysButton = (Button) popContent
				.findViewById(R.id.btn_more_ways_to_share);
		deleteButton = (Button) popContent.findViewById(R.id.btn_delete);

		

		handler = new LocalPlayHandler(this);

	}

	/**
	 * Turns milliseconds into minutes:seconds with no zero padding, so 125000 gives 2 minutes and
	 * 5 seconds, shown as 2:5.
	 */
	final String formatDuration(long localDuration) {
		String timeStr;

		long mtime = localDuration / 1000 / 60;

		long stime = (localDuration / 1000) % 60;

		timeStr = new StringBuilder().append(mtime).append(":").append(stime)
				.toString();
		return timeStr;
	}



	private void togglePopup() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else {
			int[] location = new int[2];
			moreButton.getLocationOnScreen(location);
			// Measuring with 0,0 (unspecified) yields the content's natural size before it is
			// shown, which the placement below needs.
			sharePopup.getContentView().measure(0, 0);
			// With the button at (600, 1000), 80 wide, and content 200 by 300, the popup goes to x
			// 480 and y 696.
			int maxh = sharePopup.getContentView().getMeasuredHeight();
			int maxw = sharePopup.getContentView().getMeasuredWidth();

			// 弹窗右边与更多按钮对齐，显示在按钮上方
			sharePopup
					.showAtLocation(
							moreButton,
							Gravity.NO_GRAVITY,
							location[0] + moreButton.getWidth() - maxw,
							location[1] - maxh - 4);
		}
	}

	private void playVideo() {
		if (videoInfo.video != null) {
			Uri currentUri = Uri.parse(videoInfo.video);
			videoView.setVideoURI(currentUri);

			// Interrupts the thread from an earlier call, since onResume and addViewAction both
			// start playback, before starting a fresh one.
			if (progressThread != null) {
				progressThread.interrupt();
			}
			progressThread = new Thread(new LocalPlayProgressRunnable(this));
			progressThread.start();

			videoView.start();
			videoView.setOnCompletionListener(new LocalPlayCompletionListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		playVideo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Signals the progress thread to stop along with the screen.
		if (progressThread != null) {
			progressThread.interrupt();
		}
	}
	
	@Override
	protected void addViewAction() {
		super.addViewAction();
		if (videoInfo == null) {
			return;
		}
		setLeftPic(R.drawable.icon_title_back_adv, this);
		setLeftPic(R.drawable.icon_withe_title_back, this);
		// Files with fileType 450 get no edit action in the title bar.
		if (videoInfo.fileType != 450) {
			setRightText(R.string.edit, new LocalPlayClickListener(this));
		}
		moreButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		moreWaysButton.setOnClickListener(this);
		playVideo();
	}



	@Override
	protected void onCreateContent(Bundle savedInstanceState) {

		setContentView(R.layout.activity_localplay);
		super.onCreateContent(savedInstanceState);
		AppUtils.initScreenMetrics(this);
		initData();
	}
	
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgView_share:
			// While the presenter still reports the size as pending, publishing waits for
			// onVideoSizeLoaded.
			if(presenter.isPending()){
				showProgress("");
				waitingForPublish = true;
			}else{
				goToPublish();
			}
			break;
		case R.id.imgView_more:
			togglePopup();
			break;
		case R.id.view_top_left:
			finish();
			break;
		default:
			break;
		}

	}
	private void goToPublish(){
		VideoCreateB video = new VideoCreateB();
		video.filePath = videoInfo.video;
		// Missing sizes default to 480 by 640 and are written back into videoInfo, which is what
		// PublishActivity receives under request code 102.
		if(videoInfo.width<=0){
			videoInfo.width = 480;
		}
		if(videoInfo.height<=0){
			videoInfo.height = 640;
		}
		video.width = videoInfo.height;
		video.height = videoInfo.width;
		if(LogUtil.enabled){
			Log.d("XX", "视频宽:"+video.width+",高:"+video.height);
		}
		goToForResult(PublishActivity.class,videoInfo,102);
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
	public void onVideoSizeLoaded() {
		// Acts only if share was tapped earlier; the size loading by itself does not open
		// publishing.
		if(waitingForPublish){
			hideProgress();
			goToPublish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(LogUtil.enabled){
			Log.d("XX", "resultCode:"+resultCode);
		}
		// An OK result from any screen launched from here closes this one as well.
		switch(resultCode){
		case Activity.RESULT_OK:
			finish();
			break;
		default:
			break;
				
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
