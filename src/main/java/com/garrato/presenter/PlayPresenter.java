/*
 * Drives a video play screen: it resolves the video to a cache file, downloads the file when it is
 * empty, and plays it on a Surface with MediaPlayer, either from the local file or from a stream
 * URL. Playback starts only after both setSurface and the video load have run, which the ready
 * flag tracks. Lifecycle calls pause, release and restart the player. Comment, like, follow,
 * report and reward requests go to API services with callback objects that read and update this
 * presenter's package-private fields, such as view, comments and commentList. Showing and hiding
 * the cover image are posted as messages to a PlayHandler.
 */
package com.garrato.presenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.CommentApi;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.api.VideoApi;
import com.app.api.WalletApi;
import com.app.model.protocol.CommentList;
import com.app.model.protocol.bean.Comment;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.garrato.callback.PlayView;
import com.garrato.kaka.app.AppConfig;
import com.garrato.kaka.app.R;
import com.garrato.view.FlakeView;
import com.garrato.view.GifView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class PlayPresenter extends Presenter implements MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {

	private VideoApi videoService = null;
	private UserApi userService = null;
	private WalletApi rewardService = null;
	public VideoB video = null;
	private ResultCallback<Boolean> downloadCallback = null;
	PlayView view = null;
	File videoFile = null;
	private Surface surface;// 播放窗口
	int lastPosition = 0;
	int bufferCount = 0;
	Boolean downloadResult = null;
	boolean released = false;
	Random random = null;
	MediaPlayer mediaPlayer = null;
	boolean ready = false;// surface是否已经加载完毕，可以开始播放
	String streamUrl = "";
	String currentUrl = "";
	boolean prepared = false;// 在线视频是否加载完毕
	private boolean paused = false;/* 是否暂停 */
	boolean inBackground = false;
	boolean playPending = false;// surface已经加载，等待开始播放
	private CommentApi commentService;
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that creates this presenter, and cover updates run there.
	 */
	private Handler handler = new PlayHandler(this);

	/**
	 * Holds the paging state sent with each comment request. CommentListCallback replaces it with
	 * the latest response, so loadMoreComments compares that response's page numbers.
	 */
	CommentList commentList ;
	/**
	 * Flat list shown by the view: pages are appended at the end, while new comments and replies
	 * are inserted at index 0.
	 */
	List<Comment> comments ;

	public PlayPresenter(PlayView v) {
		videoService = ApiFactory.getVideoApi();
		userService = ApiFactory.getUserApi();
		if (commentService == null)
			commentService = ApiFactory.getCommentApi();
		if (rewardService == null)
			rewardService = ApiFactory.getWalletApi();
		 commentList = new CommentList();
		comments = new ArrayList<Comment>();
		view = v;
		random = new Random(System.currentTimeMillis());
		downloadCallback = new DownloadCompleteCallback(this);
	}

	/**
	 * The message code must equal PlayHandler's HIDE_COVER. The delay is in milliseconds, so 0
	 * hides the cover on the next pass of the message loop.
	 */
	void postHideCover(int delayMills) {
		handler.sendEmptyMessageDelayed(HIDE_COVER, delayMills);
	}

	private void postShowCover() {
		handler.sendEmptyMessage(SHOW_COVER);
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleanup runs before the player is stopped, and stopPlayer still reports currentUrl and
		// releases the MediaPlayer.
		releaseResources();
		stopPlayer();
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.error("onPause");
		inBackground = true;
		// Passing false releases the player entirely, so resuming rebuilds it through startPlay
		// instead of calling start.
		pausePlayer(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.error("onResume");
		inBackground = false;
		// Shows the cover image right away.
		postShowCover();
		resumePlayer();
	}

	/**
	 * 拷贝视频缓存到内置目录
	 * 
	 * @return false=视频文件不存在
	 */
	public boolean copyToCache() {
		// Stays true when reading or writing throws; only a missing or null videoFile makes the
		// result false.
		boolean res = true;
		if (videoFile != null && videoFile.exists()) {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = new FileInputStream(videoFile.getAbsolutePath());
				// Each call writes to a fresh path from VideoPaths and leaves the source file in
				// place.
				fos = new FileOutputStream(VideoPaths.newVideoPath());
				byte[] buf = new byte[12450];
				int index;
				// Copies chunk by chunk until read returns -1 at the end of the file.
				while ((index = is.read(buf)) != -1) {
					fos.write(buf, 0, index);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Each stream is closed in its own try, so a failure closing one still lets the
				// other close.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			res = false;
		}
		return res;
	}

	/**
	 * 视频播放前的准备工作
	 */
	public void setVideo(VideoB v, Context context) {
		video = v;
		// Resolves the cache file and may start local playback at once if a surface is already
		// set.
		downloadVideo(context);
	}

	// surface就绪之后开始播放
	public void setSurface(Surface s) {
		surface = s;
		// ready works as a two-party flag: whichever of setSurface and the video load runs second
		// finds it true and plays. For example, with a cached file, setVideo calls playLocalFile
		// with no surface, which only sets ready, and the later setSurface then starts playback.
		if (ready) {
			LogUtil.error("PlayPresenter", "startPlay");
			startPlay();
		}
		ready = true;
	}

	private void startPlay() {
		// An empty streamUrl plays the cache file; any other value streams from that URL, with
		// videoFile passed along as the fallback.
		if (TextUtils.isEmpty(streamUrl)) {
			playLocalFile(videoFile);
		} else {
			playWithUrl(streamUrl, videoFile);
		}
	}

	/**
	 * 停止播放视频
	 */
	public void stopPlayer() {
		LogUtil.info("stopPlay", "停止播放....");
		if (mediaPlayer != null) {
			// Reported here, before currentUrl is cleared below.
			reportCurrentUrl();
			// Listeners are removed first so that stop and release cannot fire onError, onInfo or
			// completion callbacks into this presenter.
			mediaPlayer.setOnErrorListener(null);
			mediaPlayer.setOnInfoListener(null);
			mediaPlayer.setOnSeekCompleteListener(null);
			mediaPlayer.setOnCompletionListener(null);
			mediaPlayer.setOnPreparedListener(null);
			try {
				// stop is attempted only for a player that is playing or has finished preparing.
				// Any exception from stop or release is swallowed, so the reset below always runs.
				if (mediaPlayer.isPlaying() || prepared)
					mediaPlayer.stop();
			} catch (Exception e) {
			}
			try {
				mediaPlayer.release();
			} catch (Exception e) {
			}
			// A null mediaPlayer tells resumePlayer that a fresh start is needed.
			mediaPlayer = null;
			prepared = false;
			currentUrl = "";
		}
	}

	/**
	 * 暂停播放视频
	 * 
	 * @param toBackground
	 *            为 false 时停止并释放播放器
	 */
	public void pausePlayer(boolean toBackground) {
		if (mediaPlayer != null) {
			// Set so that a later onPrepared does not auto-start a player kept alive for the
			// background case.
			paused = true;
			mediaPlayer.pause();

			/**
			 * 释放播放器，继续播放时重新加载
			 */
			if (!toBackground) {
				stopPlayer();
				prepared = false;
			}
		}
	}

	/**
	 * 继续播放视频
	 */
	public void resumePlayer() {
		LogUtil.info("continuePlay", "继续播放。。。。");
		if (mediaPlayer == null) {
			// With no player, playback restarts only when the surface is ready and playPending is
			// set.
			if (ready && playPending) {
				paused = false;
				startPlay();
			}
		} else {
			// An unprepared player is left untouched and paused keeps its value, so onPrepared
			// decides whether to start it.
			if (prepared) {
				// start is called only if the player was paused here and is not already playing.
				if (paused && !mediaPlayer.isPlaying()) {
					mediaPlayer.start();
				}
				paused = false;
			}
		}
	}

	/**
	 * 释放资源
	 */
	public void releaseResources() {
		// Runs once because released blocks repeats. playLocalFile also sets released, so after
		// any local play this body is skipped and the cache file is kept.
		if (!released) {
			downloadResult = null;
			released = true;
			videoService.cancelDownload();
			if (videoFile != null) {
				videoFile.delete();
				videoFile = null;
			}
		}
	}

	void playLocalFile(File fileDescriptor) {
		released = true;
		// Needs both a surface and the ready flag. Otherwise only ready is set at the end, so the
		// next setSurface plays the file.
		if (null != surface && ready) {
			FileInputStream fis = null;
			try {
				// Any earlier player is stopped and released before a new one is built.
				stopPlayer();
				LogUtil.info("play", "播放本地文件....");
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setSurface(surface);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				
				mediaPlayer.setOnErrorListener(this);
				mediaPlayer.setOnInfoListener(this);

				fis = new FileInputStream(fileDescriptor);
				// MediaPlayer keeps its own reference to the descriptor, so the stream can be
				// closed in finally after this call.
				mediaPlayer.setDataSource(fis.getFD());
				// Looping playback does not raise completion, so the empty listener set below is
				// never needed to restart it.
				mediaPlayer.setLooping(true);
				mediaPlayer.setScreenOnWhilePlaying(true);
				mediaPlayer.setOnCompletionListener(localCompletionListener);
				LogUtil.info("播放本地文件","加载中。。。。");
				// Local playback reports readiness to PlayerPreparedListener, not to this
				// presenter's onPrepared.
				mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
				// Synchronous prepare blocks the calling thread until the file is ready.
				mediaPlayer.prepare();
			} catch (Exception e) {
				// Failures are printed only when LogUtil.enabled is set and are otherwise ignored.
				if (LogUtil.enabled)
					e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
					}
				}
			}
		}
		ready = true;
	}
	
	/**
	 * 开始播放视频
	 * @param streamUrl 在线播放url
	 */
	void playWithUrl(String streamUrl, File tmpFile) {
		// A null URL with a non-empty temp file plays the file instead of streaming.
		if(streamUrl == null && tmpFile.length() > 0){
			playLocalFile(tmpFile);
			return;
		}
		
		try {
			if (null != surface && ready) {
				LogUtil.info("play", "播放网络文件....");
				stopPlayer();
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setSurface(surface);
				mediaPlayer.setOnErrorListener(this);
				mediaPlayer.setOnInfoListener(this);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(streamUrl);
				// Stream playback does not loop, and its completion goes to
				// networkCompletionListener.
				mediaPlayer.setLooping(false);
				mediaPlayer
						.setOnCompletionListener(networkCompletionListener);
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer.setScreenOnWhilePlaying(true);
				// Returns at once; MediaPlayer later calls this presenter's onPrepared when data
				// is ready, or onError on failure.
				mediaPlayer.prepareAsync();
				LogUtil.info("在线播放","加载中。。。。");
			}
		} catch (Exception e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
				LogUtil.error("playurl error");
			}
		}
		ready = true;
	}
	
	// 视频或者文件加载
	private void downloadVideo(Context context) {
		LogUtil.error("PlayPresenter", "downVideo");
		if (video != null) {
			// A null result leads to the cache dialog. An existing file with data plays at once,
			// and an empty one is filled by downloadFile.
			videoFile = VideoPaths.getCacheFile(video.getVideo_url());
			if (videoFile != null) {
				if (videoFile.length() > 0) {
					LogUtil.error("PlayPresenter",
							"fileLength" + videoFile.length());
					// -1 tells the view that this file needs no download.
					view.updatePlayProgress(-1);
					playLocalFile(videoFile);;
				} else {
					// downloadCallback receives the outcome, and progress goes to a new
					// PlaybackProgressListener for each request.
					videoService.downloadFile(video.getVideo_url(),
							videoFile, downloadCallback,
							new PlaybackProgressListener(this));
				}
			} else {
				showCacheDialog(context);
			}
		}
	}

	private void showCacheDialog(Context context) {
		// The negative button dismisses the dialog, while the positive one hands clearing the
		// cache to ClearCacheClickListener.
		new AlertDialog.Builder(context)
				.setTitle(R.string.warning)
				.setMessage(R.string.cache_insufficient_explain)
				.setNegativeButton(R.string.next_clear,
						new DismissDialogListener(this))
				.setPositiveButton(R.string.clear_cache,
						new ClearCacheClickListener(this)).show();
	}

	boolean copyWithTimeout(File file, long timeout) {
		// The one-element array lets MediaPrepareThread report completion back to this thread.
		boolean[] copyComplated = { false };
		MediaPrepareThread prepareThread = new MediaPrepareThread(this, file,
				copyComplated);
		prepareThread.start();
		try {
			// Waits at most timeout milliseconds, and a timeout of 0 waits without limit. A thread
			// still running at that point is not stopped, and the flag is read as it stands, false
			// unless already set.
			prepareThread.join(timeout);
		} catch (Exception e) {
			if (LogUtil.enabled)
				e.printStackTrace();
		}
		return copyComplated[0];
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Auto-starts only when not paused. The cover is hidden 700 ms after start.
		prepared = true;
		if (!paused) {
			// Moves 20 milliseconds past the start before playing.
			mp.seekTo(20);
			mp.start();
			LogUtil.info("在线播放", "加载完成。。。。");
			postHideCover(700);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (LogUtil.enabled)
			LogUtil.error("playpresenter", "mediaplayer error:" + what + " "
					+ extra);
		// Once the player is prepared or paused, errors are absorbed with no action. Only a
		// failure before preparation, such as a stream that cannot load, falls back to the local
		// file.
		if (paused || prepared)
			return true;
		replayLocal();
		currentUrl = "";
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;

	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Hides the cover without delay once the first frame renders or the source reports that it
		// cannot seek.
		if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
			postHideCover(0);
		}
		return false;
	}

	private void reportCurrentUrl() {
		// Reports only when currentUrl is non-empty and the app controller offers a reporter.
		if (!TextUtils.isEmpty(currentUrl)
				&& getAppController().getUrlReporter() != null) {
			getAppController().getUrlReporter().report(currentUrl);
		}
	}

	final void replayLocal() {
		// Reports the stream URL before switching playback to the local file.
		reportCurrentUrl();
		playLocalFile(videoFile);
	}

	/**
	 * These values must match PlayHandler's SHOW_COVER and HIDE_COVER, because the handler
	 * switches on these codes.
	 */
	private static final int HIDE_COVER = 2;
	private static final int SHOW_COVER = 1;

	/**
	 * Created during field initialization, before the constructor body runs. Local playback uses
	 * the empty listener, and streams use PlaybackCompletionListener.
	 */
	private MediaPlayer.OnCompletionListener localCompletionListener = new EmptyCompletionListener(
			this);
	private MediaPlayer.OnCompletionListener networkCompletionListener = new PlaybackCompletionListener(
			this);

	public void followUser(String user_id) {
		// Follow, unfollow, like and unlike send the user to login instead of calling the API when
		// the session is not valid.
		if (isLoggedIn()) {
			userService.followUser(user_id, new PlayFollowCallback(this));
		} else {
			view.goToLogin();
		}
	}

	public void unfollowUser(String userId) {
		if (isLoggedIn()) {
			userService.unfollowUser(userId, new UnfollowCallback(this));
		} else {
			view.goToLogin();
		}
	}

	public void likeVideo(long id) {
		if (isLoggedIn()) {
			// The numeric id is sent as a string, and the returned count goes to onLikeSuccess.
			videoService.likeVideo(String.valueOf(id),
					new LikeNumCallback(this));
		} else {
			view.goToLogin();
		}
	}

	public void cancelLikeVideo(long id) {
		if (isLoggedIn()) {
			videoService.unlikeVideo(String.valueOf(id),
					new LikeNumRefreshCallback(this));
		} else {
			view.goToLogin();
		}
	}

	public void fetchVideo(long id) {
		videoService.getVideoDetail(String.valueOf(id),
				new VideoInfoCallback(this));
	}

	public void deleteVideo(String video_id) {
		videoService.deleteVideo(video_id, new DeleteVideoCallback(this));
	}

	public void loadMoreComments() {
		// Requests the next page only while the last response reports current_page below
		// total_page. For example, page 2 of 3 loads and page 3 of 3 does not.
		if (commentList != null
				&& commentList.getCurrent_page() < commentList.getTotal_page()) {
			fetchComments();
		}
	}

	public void fetchComments() {
		// Requires setVideo to have run. Sets the video id on whichever CommentList is current,
		// including one that CommentListCallback stored from a response.
		commentList.setVideo_id(video.getId());
		commentService.loadComments(commentList, new CommentListCallback(this));
	}

	public void postComment(String content) {
		// CommentSendCallback re-enables the send control whatever the outcome.
		commentService.postComment(String.valueOf(video.getId()), content,
				new CommentSendCallback(this));
	}
	
	public void replyComment(long commentId, String content) {
		commentService.replyComment(String.valueOf(video.getId()), String.valueOf(commentId), content,new ReplyCallback(this));
	}
	
	public void reportComment(Comment comment) {
		commentService.complainComment(String.valueOf(comment.getVideo_id()),
				String.valueOf(comment.getId()), new ReportCallback(this));
	}

	public void deleteComment(int position, Comment comment) {
		// Passes position so that DeleteCommentCallback captures the comment at that index now,
		// before the list can change.
		commentService.deleteComment(String.valueOf(comment.getVideo_id()),
				String.valueOf(comment.getId()), new DeleteCommentCallback(
						this, position));
	}
	public void getReportTypes(){
		videoService.getReportTypes(new ReportVideoTypeCallback(this));
	}
	public void reportVideo(int typeId){
		videoService.reportVideo(video.getId(), typeId, new ReportResultCallback(this));
	}

	public List<Comment> getComments() {
		return comments;
	}

	public Comment getComment(int position) {
		// Returns null for any index outside 0 to size-1, including every index on an empty list.
		return position < 0 || comments.size() <= 0
				|| position >= comments.size() ? null : comments
				.get(position);
	}

	public void openUserCenter(long userId) {
		view.openUserCenter(userId);
	}

	public boolean isLoggedIn() {
		return userService.isSessionValid();
	}

	public boolean isCurrentUser(long user_id) {
		return user_id == userService.getLoginUser().getId();
	}

	public void showThankYou(Context context) {
		// nextInt(5) yields 0 to 4, and each value picks one of five celebration dialogs.
		int flag = new Random().nextInt(5);
		switch (flag) {
		case 0:
			showTyrantThankYou(context);
			break;
		case 1:
			showGifThankYou(context, R.raw.gif_thank_lord_longen);
			break;
		case 2:
			showGifThankYou(context, R.raw.gif_reward_boss_service);
			break;
		case 3:
			showProThankYou(context, R.drawable.thank_you_pro_one_anim);
			break;
		case 4:
			showProThankYou(context, R.drawable.thank_you_boss_anim);
			break;
		}

	}

	private void showProThankYou(Context context, int appbg) {

		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.thank_you_pro_one, null);
		final LinearLayout shake = (LinearLayout) dialogView
				.findViewById(R.id.container);

		final Dialog dialog = new Dialog(context, R.style.selectorDialog);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);

		ImageView ivFrame = (ImageView) dialogView
				.findViewById(R.id.iv_frame);

		// The id passed as appbg must name a frame animation drawable, or the cast fails.
		final AnimationDrawable animationDrawable = (AnimationDrawable) context
				.getResources().getDrawable(appbg);
		ivFrame.setBackgroundDrawable(animationDrawable);
		animationDrawable.start();


		dialog.show();

		showFlakes(context, shake);

		// A click and a 2500 ms delayed task are both wired to StopAnimation objects that hold the
		// same drawable, dialog and container.
		dialogView.setOnClickListener(new StopAnimationClickListener(
				this, animationDrawable, dialog, shake));

		new Handler().postDelayed(new StopAnimationRunnable(this,
				animationDrawable, dialog, shake), 2500);

	}

	private void showGifThankYou(final Context context, int res) {
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.thank_lord_longen, null);
		final LinearLayout shake = (LinearLayout) dialogView
				.findViewById(R.id.container);

		final Dialog dialog = new Dialog(context, R.style.selectorDialog);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);

		GifView gifView = (GifView) dialog.findViewById(R.id.gif_view);
		gifView.setMovieResource(res);
		// The GIF listener and a click on the dialog view both hand the container and dialog to
		// clear-and-dismiss objects.
		gifView.setOnGifPlayListener(new ClearAndDismissCallback(
				this, shake, dialog));

		dialogView.setOnClickListener(new ClearAndDismissClickListener(
				this, shake, dialog));
		dialog.show();
		showFlakes(context, shake);
	}

	private void showTyrantThankYou(Context context) {
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.thank_you_tyrant, null);
		final LinearLayout shake = (LinearLayout) dialogView
				.findViewById(R.id.container);

		final Dialog dialog = new Dialog(context, R.style.selectorDialog);
		dialog.findViewById(R.id.iv_frame);

		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		ImageView ivFrame = (ImageView) dialog
				.findViewById(R.id.iv_frame);
		final AnimationDrawable animationDrawable = (AnimationDrawable) context
				.getResources().getDrawable(
						R.drawable.thank_you_tyrant_anim);
		ivFrame.setBackgroundDrawable(animationDrawable);
		animationDrawable.start();
		ImageView textImage = (ImageView) dialog
				.findViewById(R.id.play_think_one_text);
		Animation an = AnimationUtils.loadAnimation(context,
				R.anim.translate_thank_you_tyrant);
		an.setFillAfter(true);
		// setFillAfter keeps the text image at its end position once the translation finishes.
		textImage.startAnimation(an);
		dialog.show();
		showFlakes(context, shake);
		dialogView.setOnClickListener(new StopAnimationDismissClickListener(
				this, animationDrawable, dialog, shake));

		// The text animation's listener gets the same drawable, dialog and container as the click
		// listener.
		an.setAnimationListener(new StopAnimationDismissAnimationListener(
				this, animationDrawable, dialog, shake));
	}

	private void showFlakes(Context context, View container) {
		FlakeView flakeView = new FlakeView(context);
		// findViewById also matches the view itself, so callers may pass the container directly,
		// as all three dialogs do.
		LinearLayout shake = (LinearLayout) container
				.findViewById(R.id.container);
		shake.addView(flakeView);
		flakeView.addFlakes(32);
		flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
		PopupWindow popupWindow = new PopupWindow(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(shake, Gravity.CENTER, 0, 0);
		// Each call creates its own player for the shake sound, and that player releases itself on
		// completion.
		MediaPlayer sound = MediaPlayer.create(context, R.raw.shake);
		sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		sound.start();
	}

	void stopAnimation(AnimationDrawable animationDrawable) {
		// Stops only an animation that is running; null is ignored.
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
	}

	public void rewardUser(Context context, String paymentType,long amount) {
			// Loads payment options for the rewards category and passes the payment type on to
			// PaymentListCallback.
			rewardService.loadPaymentList("rewards", paymentType, AppConfig.thirdPartyApps, amount, new PaymentListCallback(this, paymentType));
	}

	public void reportShare(String type) {
		// Like reportPlayed and reportVideo, this reads video.getId(), so setVideo must have run
		// first.
		videoService.reportShare(video.getId(), type,
				new ErrorToastCallback(this));

	}

	public void reportPlayed() {
		videoService.reportPlayed(video.getId(), new ReportPlayedCallback(this));
	}
}
