/*
 * Drives a frame-by-frame preview of a video clip or photo album and renders the final video file.
 * Input is prepared either by probeVideo, which splits a media file into raw video and audio and
 * counts its frames, or by loadImages, which decodes, scales and crops album images into the frame
 * buffer. Both then call setVideoInfo, which sizes the per-frame effect array and opens the
 * buffer, and start background encoding through the EncodePresenter singleton. During playback the
 * caller passes a bitmap to onFrame, which draws the current frame through drawFrame and advances
 * a shared position using the reverse, speed-window and loop settings; encodeSoft walks the same
 * frames under similar rules to feed a builder, taking its audio tracks from the SoundEffect
 * state. videoInfo must be set before any seek, speed or loop method runs, because they all read
 * its frameCount.
 */
package com.garrato.tool.encode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.app.activity.iview.IActivityResult;
import com.app.activity.persenter.Presenter;
import com.app.model.SimpleListener;
import com.app.model.bean.MusicInfoB;
import com.app.ui.ViewCallback;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.garrato.activity.PreviewActivity;
import com.garrato.callback.PreviewView;
import com.garrato.param.PreviewForm;
import com.garrato.tool.audio.AudioRecorder;
import com.garrato.tool.effect.EffectListener;
import com.garrato.tool.effect.EffectParams;
import com.garrato.tool.effect.FaceDetectorEffect;
import com.garrato.tool.effect.FilterParams;
import com.garrato.tool.effect.FrameEffect;
import com.garrato.tool.effect.SoundEffect;
import com.garrato.util.AppUtils;
import com.garrato.kaka.app.KaKaBuffer;
import com.garrato.kaka.app.KaKaBuilder;
import com.garrato.kaka.app.KaKaMedia;
import com.garrato.tool.camera.CameraConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;

/**
 * Presenter for the preview screen; as an IActivityResult it also receives the background-music
 * choice from onActivityResult.
 */
public class PreviewPresenter extends Presenter implements IActivityResult {
	
	/**
	 * Cleared by onDestroy, after which getIView returns null.
	 */
	PreviewView view = null;
	
	/**
	 * Number of times a loop segment replays before playback moves past it; seekPercent restores
	 * the counter to this value, and so does onFrame once the count runs out.
	 */
	private final int defaultLimit = 5;
	private FrameEffect frameEffect = null;
	private SoundEffect soundEffect = null;
	private FaceDetectorEffect faceEffect = null;
	private EffectListener effectCallback = null;
	private AudioRecorder recorder = null;
	/**
	 * One slot per frame, created lazily by drawFrame; setVideoInfo replaces the array so its
	 * length equals frameCount, and drawFrame also uses the array as its lock.
	 */
	FilterParams[] effectFrames = null;
	private WeakReference<PreviewActivity> activityRef = null;
	Context context = null;
	FilterParams currentFrame = null;
	/**
	 * Set by drawFrame when a frame's face type changed and detection ran; resetPreview clears it.
	 */
	boolean faceUpdated = false;
	EffectParams effectParams = null;
	public PreviewForm videoInfo = null;
	public KaKaBuffer buffer = null;
	
	/**
	 * Index of the frame that the next forward onFrame call draws; in reverse mode it is
	 * decremented before drawing.
	 */
	private int position = 0;
	/**
	 * A value of -1 turns off the effect wait in onFrame; any other value makes playback stop
	 * there and wait.
	 */
	int targetFrame = -1;
	/**
	 * Started in the constructor and stopped in release; buildVideo polls it until rendering ends.
	 */
	EffectThread prepareThread = null;
	private ThumbnailThread thumbnailThread = null;
	Handler handler = null;

	/**
	 * Pending restart task, kept so scheduleRestart can cancel it before posting a new one.
	 */
	private Runnable delayedTask = null;
	
	/**
	 * Last frame of the speed window, startPosition + windowSize clamped to frameCount - 1.
	 */
	private int rangeEnd = 0;
	/**
	 * Length of the speed window in frames; a startPosition of 10 gives a rangeEnd of 35.
	 */
	private final int windowSize = 25;
	/**
	 * Neither speed branch applies while the value is -1; above 1, frames inside the window are
	 * skipped, and between 0 and 1, each frame is shown twice.
	 */
	private float speed = -1f;
	/**
	 * Half-step accumulator for slow playback; its value is truncated to give position.
	 */
	private float fractionalPosition = -0f;
	private int loopRepeatsLeft = defaultLimit;
	/**
	 * Values of 0 or less turn looping off in both onFrame and encodeSoft.
	 */
	private int loopLength = -1;
	/**
	 * Last frame of the loop segment: startPosition + loopLength, clamped to frameCount - 1.
	 */
	private int loopEnd;
	boolean reverse = false;
	/**
	 * Message codes for the handler; probeVideo and loadImages send modeSync with height and width
	 * as arg1 and arg2, and onFrame sends modeRestart and then modeDone around its wait.
	 */
	private final int modeNone = 0;
	private final int modeYuv = 1;
	private final int modeRgba = 2;
	private final int modeBuild = 3;
	private final int modeStop = 4;
	private final int modeSync = 5;
	private final int modeRestart = 6;
	private final int modeDone = 7;

	/**
	 * Lets stopPrebuild cancel encoding only once.
	 */
	private boolean prebuildEnabled = true;
	private int startPosition = 0;

	/**
	 * Registers this presenter with the EncodePresenter singleton, starts the effect worker, and
	 * creates the handler that all mode messages go to.
	 */
	public PreviewPresenter(PreviewView v) {
		this.view = v;
		EncodePresenter.getInstance().setPreviewPresenter(this);
		prepareThread = new EffectThread(this);
		prepareThread.startWorker();
		handler = new PreviewHandler(this);
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	/**
	 * Converts a percent into the start of the speed window and returns the percent, adjusted when
	 * the window had to be moved back. For example, with 200 frames and progress 95, the start is
	 * 190, which exceeds 175, so it becomes 175, the percent returned is 87 and rangeEnd clamps
	 * from 200 to 199. A clip of 25 frames or fewer always starts at 0.
	 */
	public int seekPercent(int progress) {
		// The multiplication happens before the division, so percent granularity is kept in
		// integer math.
		startPosition = progress * videoInfo.frameCount / 100;
		if (videoInfo.frameCount <= windowSize) {
			startPosition = 0;
			
		} else if (startPosition > (videoInfo.frameCount - windowSize)) {
			startPosition = videoInfo.frameCount - windowSize;
			progress = (startPosition * 100 / videoInfo.frameCount);
		}

		rangeEnd = startPosition + windowSize;
		if (rangeEnd >= videoInfo.frameCount) {
			rangeEnd = videoInfo.frameCount - 1;
		}

		/* Reset play position to start position */
		position = this.startPosition;
		fractionalPosition = this.startPosition;
		// A new seek gets the full number of loop repeats again.
		loopRepeatsLeft = defaultLimit;
		// loopEnd is measured from startPosition, so it must be recomputed after every seek.
		updateEndIndex();
		
		if (LogUtil.enabled) {
			Log.d("XX", "起始位置:" + this.startPosition + ",百分比起始位置:" + progress
					+ "%,结束位置:" + rangeEnd);
		}
		
		return progress;
	}

	/**
	 * Recomputes rangeEnd from the current startPosition without moving position.
	 */
	public void setSpeed(float newSpeed) {
		this.speed = newSpeed;
		rangeEnd = startPosition + windowSize;
		if (rangeEnd >= videoInfo.frameCount)
			rangeEnd = videoInfo.frameCount - 1;
		
		if (LogUtil.enabled) {
			Log.d("XX", "起始位置:" + this.startPosition + ",结束位置:" + rangeEnd);
		}
	}
	
	public float getSpeed() {
		return speed;
	}

    public void onStart() {
    }

	public void setLoopLength(int i) {
		this.loopLength = i;
		updateEndIndex();
	}

	/**
	 * For example, startPosition 10, loopLength 30 and 35 frames give 40, which clamps to 34; with
	 * the default loopLength of -1 the result is startPosition - 1, but no code path reads it
	 * then.
	 */
	private void updateEndIndex() {
		loopEnd = this.startPosition + loopLength;
		if (loopEnd >= videoInfo.frameCount) {
			loopEnd = videoInfo.frameCount - 1;
		}
	}

	/**
	 * Only posts a code; the work is done when the handler processes it.
	 */
	public void startPreview() {
		handler.sendEmptyMessage(modeYuv);
	}

	public void stopPreview() {
		handler.sendEmptyMessage(modeRgba);
	}

	/**
	 * effectFrames is rebuilt on every call, but openBuffer keeps an already open buffer, so a
	 * second call reuses it.
	 */
	public void setVideoInfo(PreviewForm videoInfo) {
		LogUtil.error("setForm:" + videoInfo.width + " " + videoInfo.height);
		this.videoInfo = videoInfo;
		effectFrames = null;
		effectFrames = new FilterParams[videoInfo.frameCount];
		openBuffer();
	}

	private void setBuilding() {
		EncodePresenter.getInstance().startEncoding(false);
	}

	public void finishBuilding() {
		setBuilding();
	}

	/**
	 * Removing the earlier task first means only the latest restart runs; code 1, the same value
	 * as modeYuv, is sent at once, and EncodeFinishTask runs after delay milliseconds.
	 */
	private void scheduleRestart(int delay,boolean resetBuffer) {//need cancel prev render job;
		if (delayedTask != null) {
			handler.removeCallbacks(delayedTask);
			delayedTask = null;
		}
		handler.sendEmptyMessage(1);
		delayedTask = new EncodeFinishTask(this, resetBuffer);
		handler.postDelayed(delayedTask, delay);
	}

	/**
	 * fileType 0 is read with openFile and fileType 1 with openStream; any other type leaves
	 * buffer null, and drawFrame then draws nothing.
	 */
	private void openBuffer() {
		if (buffer == null) {
			if (videoInfo.fileType == 0) {
				LogUtil.error("open YUV21:" + videoInfo.width + " "
						+ videoInfo.height);
				buffer = new KaKaBuffer();
				buffer.openFile(videoInfo.video, videoInfo.width,
						videoInfo.height, KaKaBuffer.bufferCount);
			} else if (videoInfo.fileType == 1) {
				LogUtil.debug("open RGBA" + videoInfo.width + " "
						+ videoInfo.height);
				buffer = new KaKaBuffer();
				buffer.openStream(videoInfo.video, videoInfo.width,
						videoInfo.height, KaKaBuffer.bufferCount);
			}
		}
	}

	/**
	 * Pauses music; if encoding is running or a result is already ready, it posts modeBuild, and
	 * otherwise it starts encoding and schedules a restart with a buffer reset after 3000 ms.
	 */
	public void prepareAndPlay() {

		stopMusic();
		if (EncodePresenter.getInstance().isEncoding()) {
			LogUtil.error("building");
			handler.sendEmptyMessage(modeBuild);
		} else {
			LogUtil.error("no building");
			
			if(EncodePresenter.getInstance().isResultReady()){
				handler.sendEmptyMessage(modeBuild);
			}else{
				EncodePresenter.getInstance().startEncoding(false);
				scheduleRestart(3000,true);
			}
			
		}
	}

	public void setEffectCallback(EffectListener callback) {
		this.effectCallback = callback;
	}

	/**
	 * A weak reference keeps the presenter from holding the activity alive; the application
	 * context, used to create the effects, outlives the activity.
	 */
	public void setActivity(PreviewActivity activity) {
		this.activityRef = new WeakReference<PreviewActivity>(activity);
		this.context = activity.getApplicationContext();
	}

	/**
	 * Returns null when no activity was set or it has been collected.
	 */
	final PreviewActivity getActivity() {
		PreviewActivity activity = null;
		if (activityRef != null) {
			activity = activityRef.get();
		}
		return activity;
	}

	/**
	 * Cancels encoding, asks the worker to render again, resets every per-frame effect slot and
	 * rewinds the buffer; effectFrames must already exist.
	 */
	public void resetPreview() {
		EncodePresenter.getInstance().cancelEncoding();
		prepareThread.requestRender();
		faceUpdated = false;
		releaseFrames();
		if (buffer != null) {
			buffer.rewind();
		}
		Log.e("draw", "resetPreview");
	}

	public void resetPosition() {
		if (reverse) {
			position = videoInfo.frameCount - 1;
		} else {
			position = 0;
		}		
	}
	

	/**
	 * Slots are reset in place rather than dropped, so drawFrame reuses the same objects.
	 */
	final void releaseFrames() {
		for (int i = 0; i < effectFrames.length; i++)
			if (effectFrames[i] != null) {
				effectFrames[i].reset();
			}
	}

	/**
	 * Moves only position; the speed window, the loop counter and fractionalPosition keep their
	 * values.
	 */
	public void rewind() {
		this.position = 0;
	}

	/**
	 * Draws the frame at the current position, then advances the position
	 * according to direction, speed and loop settings.
	 */
	public void onFrame(Bitmap bitmap) {
		// Decrementing before drawing lets the index wrap: with 100 frames, a position of 0
		// becomes -1, then 99, and the music resumes.
		if (reverse) {
			position--;
			if (position < 0) {
				position = videoInfo.frameCount - 1;
				// 开始配乐
				resumeMusic();
			}
			
			// When a frame or freeze effect is active and position has reached targetFrame, this
			// pauses the sound, posts modeRestart, sleeps in one-second steps until targetFrame is
			// changed so that the check fails, then posts modeDone and resumes the sound; the
			// calling thread blocks the whole time.
			if (effectParams != null 
					&& (effectParams.effectType > 0 || effectParams.freezeType > 0)) {
				if (targetFrame != -1
						&& position <= targetFrame) {
					soundEffect.pause();
					handler.sendEmptyMessage(modeRestart);
					try {
						while (targetFrame != 0 && position - targetFrame <= 10)
							Thread.sleep(1000);
						handler.sendEmptyMessage(modeDone);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					soundEffect.continuePlay();
				}
			}
			drawFrame(bitmap, position);
			
			
		} else {
			
			
			// Same wait as the reverse branch; here position is at or past targetFrame, so
			// targetFrame - position is never above 10 and only a change of targetFrame ends the
			// sleep.
			if (effectParams != null 
					&& (effectParams.effectType > 0 || effectParams.freezeType > 0)) {
				if (targetFrame != -1
						&& position >= targetFrame) {
					soundEffect.pause();
					handler.sendEmptyMessage(modeRestart);
					try {
						while (targetFrame != 0 && targetFrame - position <= 10)
							Thread.sleep(1000);
						handler.sendEmptyMessage(modeDone);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					soundEffect.continuePlay();
				}
			}
			// Music restarts each time playback passes frame 0.
			if (position == 0) {
				// 开始配乐
				resumeMusic();
			}
			drawFrame(bitmap, position);
			// The cast truncates speed, so 2.5 steps by 2; with startPosition 10, rangeEnd 35 and
			// speed 2, playback runs 10, 12 and so on up to 36, then leaves the window and steps
			// by one.
			if(speed > (1+0f) && (position >= startPosition && position <= rangeEnd)){
				position+= (int) speed;//抽帧
			} else if(speed > (0f + 0) && speed < (1+0f) && (position >= startPosition && position <= rangeEnd)){
				// After playback wraps and comes back to startPosition, the accumulator would
				// still hold a value from the previous pass and jump position ahead, so it is
				// pulled back.
				if (position == this.startPosition && fractionalPosition >= this.startPosition+1) {
					fractionalPosition = this.startPosition;
				}
				// Adding 0.5 and truncating shows each index twice, as 10.5 gives 10 and then 11.0
				// gives 11.
				fractionalPosition+=0.5f;
				position = (int) fractionalPosition;// 只有一开始的时候，值才为0
				// With startPosition 0, the first step gives 0.5, which truncates to 0; it is
				// forced to 1, so frame 0 is shown only once.
				if (position == 0) {
					position = 1;
				}
					
			} else if (loopLength > 0) {// 只有在循环模式下才有限制
				// Reached only when no speed branch applies. With startPosition 10 and loopLength
				// 5, loopEnd is 15: frames 10 to 15 play, each arrival at 15 jumps back to 10 and
				// spends one repeat, and once the count hits 0 the next call refills it and moves
				// on to 16, wrapping to 0 if that is past the end.
				if (loopRepeatsLeft <= 0) {
					loopRepeatsLeft = defaultLimit;
					position = loopEnd + 1;
					if (position >= videoInfo.frameCount) {
						 position = 0;
					}
				} else if (position == loopEnd) {
					position = this.startPosition;
					loopRepeatsLeft--;
				} else {
					position++;
				}
			} else {
				position++;
			}
			
			// Fast-forward steps can overshoot the last frame, so this wraps them back to 0.
			if(position >= videoInfo.frameCount){
				position = 0;
			}
			
		}

	}


	/**
	 * Reads the frame into the bitmap only when the buffer exists and the index is in range;
	 * otherwise the bitmap keeps its previous content. With an active face effect, detection runs
	 * only when the slot's recorded face type differs from the current one, and the result is
	 * written back to the buffer cache, all under the effectFrames lock.
	 */
	public void drawFrame(Bitmap bitmap, int position) {
		if (buffer != null && position > -1 && position < effectFrames.length) {

			buffer.readFrame(bitmap, position, videoInfo.getRgbaSize(), true);
			if (faceEffect != null && faceEffect.getEffectType() > 0) {
				synchronized (effectFrames) {
					faceUpdated = false;
					currentFrame = effectFrames[position];
					if (currentFrame == null) {
						currentFrame = new FilterParams();
						effectFrames[position] = currentFrame;
					}
					if (currentFrame.faceType != faceEffect.getEffectType()) {
						currentFrame.faceType = faceEffect.getEffectType();
						faceUpdated = true;
						detectFace(bitmap);
					}
					if (faceUpdated) {
						buffer.appendBitmapCached(bitmap, position,
								videoInfo.getRgbaSize());
					}
				}
			}
		}
	}

	private void detectFace(Bitmap bitmap) {
		if (faceEffect != null)
			faceEffect.detectFaces(bitmap);
	}

	/**
	 * Asks the worker to apply the filter and reapplies the music index and face type from
	 * effectParams; then it rewinds and tells the callback that the effects were reset.
	 */
	public void applyEffect() {
		if (effectParams != null) {
			LogUtil.info("useEffect:" + effectParams.effectType);
			prepareThread.requestFilter();
			setMusicVolume(effectParams.musicIndex, false);
			setFaceEffect(effectParams.faceType);
		}
		rewind();
		if (effectCallback != null) {
			effectCallback.onEffectReset();
		}
	}

	/**
	 * Created lazily, so setters can record values before any effect is chosen.
	 */
	public EffectParams getEffectParams() {
		if (effectParams == null) {
			effectParams = new EffectParams();
		}
		return effectParams;
	}

	/**
	 * The frame type is stored in effectParams too, so later reads see the same value.
	 */
	public void setFrameEffectType(int type) {
		if (frameEffect == null) {
			frameEffect = new FrameEffect(context);
		}
		frameEffect.setFrameType(type);
		getEffectParams().frameType = type;
	}

	private void setFaceEffect(int e) {
		if (faceEffect == null) {
			faceEffect = new FaceDetectorEffect(context);
		}
		faceEffect.setEffect(e);
	}

	/**
	 * Height is used as the bitmap width and width as its height, the same order as
	 * setVideoResolution and cropCenter use; returns null while no buffer is open.
	 */
	public Bitmap getPreviewBitmap() {
		Bitmap bitmap = null;
		if (buffer != null) {
			bitmap = Bitmap.createBitmap(videoInfo.height, videoInfo.width,
					Bitmap.Config.ARGB_8888);
		}
		return bitmap;
	}

	/**
	 * SoundEffect is created by whichever sound setter runs first.
	 */
	public void setSoundPath(String videoPath) {
		if (soundEffect == null) {
			soundEffect = new SoundEffect(context);
		}
		soundEffect.setOriginalPath(videoPath);
	}

	public void setMusicVolume(int pos, boolean playMusic) {

		if (soundEffect == null) {
			soundEffect = new SoundEffect(context);
		}
		soundEffect.setMusicByIndex(pos, playMusic);
		getEffectParams().musicIndex = pos;

	}

	/**
	 * Assumes an earlier setter has already created soundEffect.
	 */
	public void setSoundFlags(boolean flagOriginal, boolean flagBackground) {
		soundEffect.setMute(flagOriginal, flagBackground);
		
	}

	/**
	 * Selects music index 0 before attaching the chosen track, and records 0 in effectParams.
	 */
	public void setMusic(MusicInfoB music) {
		if (soundEffect == null) {
			soundEffect = new SoundEffect(context);
		}
		soundEffect.setMusicByIndex(0, false);
		getEffectParams().musicIndex = 0;
		soundEffect.setMusicInfo(music);
	}

	public void setSoundEnabled(boolean on) {
		if (soundEffect != null) {
			soundEffect.setBackgroundEnabled(on);
		}
	}

	public boolean isMusicPlaying() {
		return soundEffect.isOriginalMuted();
	}

	/**
	 * Balances the two tracks around 50: a value of 50 sets both to 100, 80 keeps the original at
	 * 100 and lowers the background to 40, and 20 keeps the background at 100 and lowers the
	 * original to 40.
	 */
	public void setVoiceMix(int value) {
		if (soundEffect != null) {
			int origin = 50 - value;
			if (origin < 0) {
				soundEffect.setOriginalVolume(100);
				soundEffect.setBackgroundVolume(100
						- Math.abs(origin) * 100 / 50);
			} else {
				soundEffect.setOriginalVolume(100 - (origin) * 100 / 50);
				soundEffect.setBackgroundVolume(100);
			}
		}
	}

	public void resumeMusic() {
		if (soundEffect != null) {
			soundEffect.resume();
		}
	}

	public void stopMusic() {
		if (soundEffect != null) {
			soundEffect.pause();
		}
	}

	public void pauseMusic() {
		if (soundEffect != null) {
			soundEffect.resume();
		}
	}

	/**
	 * Records for the full clip length from getDurationMs, reporting progress through
	 * ProgressCallback.
	 */
	public void startRecording() {
		if (recorder == null) {
			recorder = new AudioRecorder();
		}
		recorder.start(VideoPaths.getAudioDubPath(true), getDurationMs(),
				new ProgressCallback(this));

	}

	public void pauseRecording() {
		if (recorder != null) {
			recorder.pause();
		}
	}

	public void resumeRecording() {
		if (recorder != null) {
			recorder.startRecording();
		}
	}

	public void stopRecording() {
		if (recorder != null) {
			recorder.stop();
		}
	}


	/**
	 * frameCount * 1000 is computed as an int and then divided by fps; 300 frames at 30 fps give
	 * 10000 ms.
	 */
	public int getDurationMs() {
		return (int) (videoInfo.frameCount * 1000 / videoInfo.fps);
	}

	/**
	 * Polls the worker every 50 ms until it stops rendering, and an exception ends the wait early;
	 * then it encodes. When sync is false it pauses music first and releases all resources
	 * afterwards, so preview cannot continue.
	 */
	public String buildVideo(Bitmap bitmap, SimpleListener listener,
			boolean sync, boolean nochange) {
		String videoPath = null;
		if (!sync) {
			stopMusic();
		}
		try {
			while (prepareThread.isRendering()) {
				Thread.sleep(50);
			}
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(videoPath)) {
			videoPath = encodeSoft(bitmap, listener, sync);
		}
		if(!sync){
			this.release();
		}

		return videoPath;
	}

	/**
	 * Writes to a temporary cache file and then finishes into a new video path; builder settings
	 * and audio tracks must be set before the first encodeBitmap call.
	 */
	private String encodeSoft(Bitmap bitmap, SimpleListener listener,
			boolean sync) {
		LogUtil.error("buildSoft");
		String videoPath = VideoPaths.newCacheVideoPath();
		KaKaBuilder builder = new KaKaBuilder();
		int type = builder.typeImage;

		// If the file cannot be read, diff stays empty and the builder keeps typeImage.
		String diff = "";
		try {
			RandomAccessFile r = new RandomAccessFile(
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq",
					"r");
			diff = r.readLine();
			r.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(diff)) {
			int cpuCount = AppUtils.getCpuCount();
			int max = Integer.parseInt(diff);
			// A maximum of at most 1245000 and above 800000 with 4 or fewer cores, or of at most
			// 800000 with fewer than 3 cores, switches to typeVideo.
			if (max <= 1245000 && max > 800000 && cpuCount <= 4) {
				type = builder.typeVideo;
			}else if(max <= 800000 && cpuCount < 3){
				type = builder.typeVideo;
			}
		}
		if (LogUtil.enabled) {
			Log.d("XX", "制作:" + this.videoInfo.toString());
		}

		builder.openFile(videoPath, type);
// 显示的分辨率，需要经过旋转
		builder.setVideoResolution(videoInfo.height, videoInfo.width);
		builder.setFrameRate(videoInfo.fps);
		if (LogUtil.enabled) {
			Log.d("make", "width:" + videoInfo.width + "  " + videoInfo.height);

		}

		// Album frames are encoded four times each; at the 2.0 fps set by loadImages, that shows
		// each image for 2 seconds, matching its timeStep of 2000.
		boolean hasAlbum = false;
		if (videoInfo.albumPath != null && videoInfo.albumPath.length > 0) {
			hasAlbum = true;
		}

		// The background track is added only if its file exists and its volume is above 0, and the
		// original track likewise; with no SoundEffect, the separated audio is used at volume 100,
		// and only when sync is true.
		if (soundEffect != null) {
			String backmusic = soundEffect.getBackgroundPath();
			int volume = soundEffect.getBackgroundVolume();
			String originmusic = soundEffect.getOriginalPath();
			int origin = soundEffect.getOriginalVolume();
			if (!TextUtils.isEmpty(backmusic)
					&& VideoPaths.fileExists(backmusic)) {
				if (volume > 0) {
					builder.addBackgroundAudio(backmusic,
							soundEffect.getStartTime() * 1000,
							soundEffect.getPlayPosition() * 1000, volume);
				}
			}
			if (LogUtil.enabled) {
				Log.d("XX", "配乐:" + soundEffect.getBackgroundPath() + " 原声:"
						+ soundEffect.getOriginalPath());
			}

			if (!TextUtils.isEmpty(originmusic)
					&& VideoPaths.fileExists(originmusic)) {
				if (origin > 0) {
					builder.selectOriginalAudio(originmusic, origin);
				}
			}
		} else {
			if (sync) {
				builder.selectOriginalAudio(videoInfo.audio, 100);
			}
		}
		int time = 0;
		int frameCount = videoInfo.frameCount;
		int index = 0;
		// Encodes from the last frame to the first and marks the last call at i == 0; progress is
		// (frameCount - i) * 100 / frameCount, so with 200 frames it climbs from 0 to 100,
		// reported only when it rises.
		if (this.reverse) {
			for (int i = frameCount - 1; i >= 0; i--) {
				if (listener.isCancelled()) {
					break;
				}
				drawFrame(bitmap, i);
				if (hasAlbum) {

					for (int j = 0; j < 4; j++) {
						builder.encodeBitmap(index, bitmap, i == 0 && j == 3);
						index++;
					}
				} else {
					builder.encodeBitmap(index, bitmap, i == 0);
					index++;
				}
				int num = (frameCount - i) * 100 / frameCount;
				if (num > time) {
					time = num;
					listener.onProgress(num);
				}

			}

		} else {
			// The loop counter is refilled and never decremented here, so every loop segment is
			// written with all five repeats.
			int limit = 5;
			loopRepeatsLeft = limit;
			fractionalPosition = 0;
			for (int i = 0; i < frameCount;) {
				if (listener.isCancelled()) {
					break;
				}
				if (LogUtil.enabled) {
					Log.d("XX", "制作Index:" + i);
				}
				drawFrame(bitmap, i);
				if (listener.isCancelled()) {
					break;
				}

				// Inside the slow window, each frame is encoded twice, like the half steps in
				// preview.
				if (speed > 0f && speed < (1 + 0f) && i >= startPosition
						&& i <= rangeEnd) {//slowdown;
					for (int q = 0; q < 2; q++) {
						if (hasAlbum) {
							for (int j = 0; j < 4; j++) {
								builder.encodeBitmap(index, bitmap, i == (frameCount - 1) && j == 3);
								index++;
							}
						} else {
							builder.encodeBitmap(index, bitmap, i == (frameCount - 1));
							index++;
						}
					}
				} else {
					// With startPosition 10 and loopLength 5, frames 0 to 15 are written, then
					// frames 10 to 14 five more times, then encoding goes on from 16; without an
					// album that adds 25 frames.
					if (loopLength > 0 && loopRepeatsLeft > 0
							&& i == loopEnd) {
						if (hasAlbum) {
							for (int j = 0; j < 4; j++) {
								builder.encodeBitmap(index, bitmap, i == (frameCount - 1) && j == 3);
								index++;
							}
						} else {
							builder.encodeBitmap(index, bitmap, i == (frameCount - 1));
							index++;
						}
						for (int t = 0; t < loopRepeatsLeft; t++) {
							for (int k = this.startPosition; k < loopEnd; k++) {
								drawFrame(bitmap, k);
								if (hasAlbum) {
									for (int j = 0; j < 4; j++) {
										builder.encodeBitmap(index, bitmap, i == (frameCount - 1) && j == 3);
										index++;
									}
								} else {
									builder.encodeBitmap(index, bitmap, i == (frameCount - 1));
									index++;
								}
							}
						}
					} else {
						if (hasAlbum) {
							for (int j = 0; j < 4; j++) {
								builder.encodeBitmap(index, bitmap, i == (frameCount - 1) && j == 3);
								index++;
							}
						} else {
							builder.encodeBitmap(index, bitmap, i == (frameCount - 1));
							index++;
						}
					}
				}
				int num = (i + 1) * 100 / frameCount;
				if (num > time) {
					time = num;
					listener.onProgress(num);
				}
				// Inside the window, fast speed skips frames just as preview does; speed 3 encodes
				// every third frame.
				if (speed > (1 + 0f)
						&& (i >= startPosition && i <= rangeEnd)) {
					i += (int) speed;
				} else {
					i++;
				}
			}
		}
		// When listener.isCancelled() returns true, encoding stops, the temporary file is deleted
		// and null is returned.
		if (listener.isCancelled()) {

			VideoPaths.deleteFile(videoPath);
			videoPath = null;
		} else {
			String videoPath1 = VideoPaths.newVideoPath();
			if (LogUtil.enabled) {
				Log.d("XX", "videoPath:" + videoPath + ",videoPath1:"
						+ videoPath1);
			}
			// If the final path matches the cache path, a "p" is inserted before the last four
			// characters, so "a.mp4" becomes "ap.mp4"; this keeps the later delete from removing
			// the result.
			if (videoPath1.equals(videoPath)) {
				int length = videoPath1.length();
				videoPath1 = videoPath1.substring(0, length - 4)
						+ "p"
						+ videoPath1.substring(length - 4,
								length);
			}
			builder.finish(videoPath1);
			VideoPaths.deleteFile(videoPath);
			videoPath = videoPath1;
		}
		return videoPath;
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}

	public String getBuildPath() {
		return EncodePresenter.getInstance().getVideoPath();
	}

    /**
     * Only drops the view; release and releaseBuild free the threads, sound and buffer.
     */
    @Override
    public void onDestroy() {
        LogUtil.error("onDestroy");
        view=null;
    }

	/**
	 * Cancels and releases the shared encoder, then frees this presenter's own resources.
	 */
	public void releaseBuild() {
		EncodePresenter.getInstance().cancelEncoding();
		EncodePresenter.getInstance().release();
		this.release();
	}

	public void stopPrebuild() {
		if (prebuildEnabled) {
			if (LogUtil.enabled) {
				Log.d("XX", "停止预制作");
			}
			prebuildEnabled = false;
			EncodePresenter.getInstance().cancelEncoding();
		}

	}


	/**
	 * Setting buffer to null lets a later openBuffer or loadImages open a new buffer.
	 */
	public void release() {
		if (soundEffect != null) {
			soundEffect.release();
			soundEffect = null;
		}
		if (frameEffect != null) {
			frameEffect.clearFrames();
			frameEffect = null;
		}

		if (prepareThread != null && prepareThread.isAlive()) {
			prepareThread.stopWorker();
		}
		if(thumbnailThread!=null && thumbnailThread.isAlive()){
			thumbnailThread.interrupt();
		}
		if (buffer != null) {
			this.buffer.release();
		}
		buffer = null;

	}

	/**
	 * When an edited video is present, the existing buffer is reopened on it, which assumes buffer
	 * is open, and then the preview is reset and rewound.
	 */
	public void updateVideoInfo(PreviewForm formValue) {
		if (formValue != null) {
			videoInfo = formValue;
			LogUtil.info("Preview frameCount:"+formValue.frameCount);
			if (!TextUtils.isEmpty(formValue.editedVideo)) {
				buffer.release();
				buffer.openStream(formValue.editedVideo, formValue.width, formValue.height,
						KaKaBuffer.bufferCount);
				resetPreview();
				rewind();
			}
		}
	}

	/**
	 * Request 555 reads a downloaded music path; request 1 reads a chosen path with its start and
	 * end times, which are applied only when the path is not empty. data must be non-null for
	 * both, and the method always reports the result as handled.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 555:

			String musicDownload = data.getStringExtra("music_download");
			if (!TextUtils.isEmpty(musicDownload)) {
				MusicInfoB temp = new MusicInfoB();
				temp.musicPath = musicDownload;
				this.setMusic(temp);
				if (LogUtil.enabled) {
					Log.d("XX", "下载配乐文件路径:" + temp.musicPath);
				}
			}else{
				LogUtil.error("XX","下载音乐路径为空!");
			}

			break;
		case 1:// 配乐选择返回
			MusicInfoB temp = new MusicInfoB();
			temp.musicPath = data.getStringExtra("musicPath");
			if (!TextUtils.isEmpty(temp.musicPath)) {
				temp.startTime = data.getIntExtra("startTime", 0);
				temp.endTime = data.getIntExtra("endTime", 0);
				this.setMusic(temp);
			}
			if (LogUtil.enabled) {
				Log.d("XX", "配乐文件路径:" + temp.musicPath + ","
						+ temp.startTime + "-" + temp.endTime);
			}
			break;
		default:
			break;
		}
		return true;
	}

	public long getVideoLength() {
		return videoInfo.duration;
	}

	/**
	 * Works only for fileType 2. It splits the media into raw video and audio files, counts the
	 * frames written, and converts videoInfo to fileType 0 with a computed fps so that openBuffer
	 * reads the raw file. It returns true only when the dimensions were positive and at least one
	 * frame was produced.
	 */
	public boolean probeVideo() {
		boolean result = false;
		if (videoInfo != null && !TextUtils.isEmpty(videoInfo.video) && videoInfo.fileType == 2) {

			String videoPath = VideoPaths.getVideoPath();
			String audioPath = VideoPaths.getAudioPath();

			KaKaMedia ymedia = new KaKaMedia();
			ymedia.openMedia(videoInfo.video, false);
			long nFrames = ymedia.getTotalFrames();
			videoInfo.duration = ymedia.getMediaDuration();
			ymedia.openMedia(videoInfo.video, false);
			videoPath = VideoPaths.getVideoPath();
			audioPath = VideoPaths.getAudioPath();
			ymedia.separateAv(videoInfo.video, videoPath, audioPath, 0L, 0L,
					CameraConfig.getDefaultHeight(),
					CameraConfig.getDefaultWidth(), 106000);
			videoInfo.width = ymedia.getBufferedWidth();
			videoInfo.height = ymedia.getBufferedHeight();
			// The dimensions are sent to the handler before the long separation loop runs.
			Message msg = handler.obtainMessage(modeSync, videoInfo.height, videoInfo.width);
			handler.sendMessage(msg);
			int frames = 0;
			if (videoInfo.width > 0 && videoInfo.height > 0) {
				int res = 0;
				// Positive results count a frame, 0 continues without counting, and any negative
				// result ends the loop.
				while (res > -1) {
					res = ymedia.processSeparation();
					if (res > 0)
						frames += 1;
				}
				result = true;
			}
			ymedia.finishSeparation();
			if (frames == 0) {
				ymedia.closeMedia();
				return false;
			}

			// Duration is in microseconds. For example, 300 frames over 10,000,000 give 30 fps and
			// a timeStep of 10000 / 300 = 33 ms. With zero frames, the method has already
			// returned false.
			videoInfo.fps = frames * 1E06 / videoInfo.duration;
			videoInfo.video = videoPath;
			videoInfo.fileType = 0;
			videoInfo.audio = audioPath;
			videoInfo.frameCount = frames;
			videoInfo.timeStep = (int) videoInfo.duration / 1000 / videoInfo.frameCount;

			if (LogUtil.enabled) {
				Log.d("XX", "原帧数:" + nFrames + ",处理后视频总帧数:"
						+ videoInfo.frameCount + ",fps:" + videoInfo.fps);
			}

			if (LogUtil.enabled) {
				Log.d("XX", videoInfo.toString());
			}
			
			ymedia.closeMedia();

			// setVideoInfo opens the buffer on the new raw file, then encoding starts.
			this.setVideoInfo(videoInfo);
			this.setBuilding();
		}

		return result;

	}

	/**
	 * Sizes the output from the first image's orientation; videoInfo.height holds the horizontal
	 * size. A 640 by 480 landscape image, with a default width of at least 640, gives a height of
	 * 640 and a width of 640 / 640 * 480 = 480; odd sizes are rounded up, so 481 becomes 482.
	 */
	public void loadImages() {

		if (videoInfo == null || videoInfo.albumPath == null
				|| videoInfo.albumPath.length <= 0) {
			return;
		}
		Bitmap bitmap = decodeImage(null, videoInfo.albumPath[0]);
		if (bitmap == null) {
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 根据底边设定显示的宽和高
		if (width > height) {
			if (width > CameraConfig.getDefaultWidth()) {
				videoInfo.height = CameraConfig.getDefaultWidth();
			} else {
				videoInfo.height = width;
			}
			videoInfo.width = (int) ((float) videoInfo.height / width * height);
		} else {
			if (height > CameraConfig.getDefaultHeight()) {
				videoInfo.width = CameraConfig.getDefaultHeight();
			} else {
				videoInfo.width = height;
			}
			videoInfo.height = (int) (width * ((float) videoInfo.width / height));
		}
		if (videoInfo.height % 2 != 0) {
			videoInfo.height = videoInfo.height + 1;
		}
		if (videoInfo.width % 2 != 0) {
			videoInfo.width = videoInfo.width + 1;
		}
		// Each image is one frame lasting 2000 ms, and the duration is stored in the same units
		// probeVideo uses, which is 1000 times the millisecond total.
		videoInfo.frameCount = videoInfo.albumPath.length;
		videoInfo.timeStep = 2000;
		videoInfo.duration = videoInfo.timeStep * videoInfo.frameCount * 1000;
		videoInfo.fps = 2.0;
		videoInfo.fileType = 1;
		Message msg = handler.obtainMessage(modeSync, videoInfo.height, videoInfo.width);
		handler.sendMessage(msg);

		// Album frames are appended to a stream buffer, so this opens one before any append
		// happens.
		if (buffer == null) {
			LogUtil.debug("open RGBA" + videoInfo.width + " "
					+ videoInfo.height);
			buffer = new KaKaBuffer();
			buffer.openStream(videoInfo.video, videoInfo.width,
					videoInfo.height, KaKaBuffer.bufferCount);
		}
		for (int i = 0; i < videoInfo.albumPath.length; i++) {

			if (LogUtil.enabled) {
				Log.d("XX", "图片:" + videoInfo.albumPath[i]);
			}

			// The first image was decoded above; later ones get null because bitmap is nulled
			// after each stored image, so a missing or undecodable file leaves that frame slot
			// unwritten.
			if (i > 0) {
				bitmap = decodeImage(bitmap, videoInfo.albumPath[i]);
			}
			if (bitmap == null) {
				if (LogUtil.enabled) {
					Log.e("XX", "图片:" + videoInfo.albumPath[i] + " 为null");
				}

			} else {
                Bitmap videoBitmap = cropCenter(bitmap, videoInfo.height, videoInfo.width);
                buffer.appendBitmapCached(videoBitmap, i, videoInfo.getRgbaSize());
				if (LogUtil.enabled) {
					Log.d("XX", "图片裁减宽高:" + videoBitmap.getWidth() + ","
							+ videoBitmap.getHeight());
				}

				// When the sizes matched, cropCenter returned this same bitmap, so videoBitmap is
				// already recycled by the time it is checked and is not recycled twice.
				if (bitmap != null) {
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
					bitmap = null;
				}

				if (videoBitmap != null) {
					if (!videoBitmap.isRecycled()) {
						videoBitmap.recycle();
					}
				}
			}

		}

		if (LogUtil.enabled) {
			Log.d("XX", "图片显示宽高:" + videoInfo.height + "," + videoInfo.width);
		}

		System.gc();

		// setVideoInfo then finds the buffer already open and keeps it.
		buffer.saveFile();

		this.setVideoInfo(videoInfo);
		this.setBuilding();
	}

    /**
     * Scales the image to cover the target while keeping its aspect ratio, then crops the center.
     * For example, 640 by 480 into 480 by 640 scales to about 853 by 640 and crops from x = 186.
     * The input is recycled whenever any work is done, and it is returned untouched when the sizes
     * already match.
     */
    private Bitmap cropCenter(Bitmap bitmap, int expectWidth, int expectHeight) {

        float originalWidth = bitmap.getWidth();
        float originalHeight = bitmap.getHeight();

        if (originalWidth != expectWidth || expectHeight != originalHeight) {
            float ratioWidth = expectWidth;
            float ratioHeight = expectHeight;
            float widthOrGap = expectWidth;
            float heightOrGap = expectHeight;
            float ratio = ((float) expectWidth) / expectHeight;
            Bitmap scaledBitmap;
            if (ratio > 1) {//以宽开始
                heightOrGap = expectWidth * originalHeight / originalWidth;
                if (heightOrGap < ratioHeight) {
                    widthOrGap = widthOrGap * ratioHeight/heightOrGap;
                    heightOrGap = ratioHeight;
                }
                scaledBitmap = scaleBitmap(bitmap, (int) widthOrGap, (int) heightOrGap);
            } else {//以高为基准
                widthOrGap = expectHeight * originalWidth / originalHeight;
                if (widthOrGap < ratioWidth) {
                    heightOrGap = heightOrGap * ratioWidth / widthOrGap;
                    widthOrGap = ratioWidth;
                }
                scaledBitmap = scaleBitmap(bitmap, (int) widthOrGap, (int) heightOrGap);
            }
            float bitmapWidth = scaledBitmap.getWidth();
            float bitmapHeight = scaledBitmap.getHeight();
            float startX =  (bitmapWidth > expectWidth) ? (bitmapWidth - expectWidth) / 2 : 0;
            float startY =  (bitmapHeight > expectHeight) ? (bitmapHeight - expectHeight) / 2 : 0;
            Bitmap cropedBitmap = Bitmap.createBitmap(scaledBitmap, (int) startX, (int) startY, expectWidth, expectHeight);
            // Bitmap.createBitmap may return its source when the region covers it, so a copy is
            // taken before scaledBitmap is recycled.
            if (cropedBitmap == scaledBitmap) {
                cropedBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, false);
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = cropedBitmap;
            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
        }

        return bitmap;
    }

    /**
     * A negative value means the maximum heap has not been read yet; the starting availableMemory
     * is replaced before decodeImage uses it.
     */
    private long maxHeap = -450L;
	private long availableMemory = 1245 * 1000 * 1000L;

	private void updateMemoryInfo() {
		if (maxHeap < 0) {
			maxHeap = Runtime.getRuntime().maxMemory();
		}
		// The maximum heap minus the memory already reserved is the room the heap can still grow
		// into.
		availableMemory = (maxHeap - Runtime.getRuntime().totalMemory());
	}

	/**
	 * The per-image budget is the available memory divided by (count * 3 / 2), in integer math:
	 * one image gets the whole amount and four images get a sixth. It tries sample sizes 1 to 8
	 * and decodes at the first one whose estimate fits; albumPath must be non-empty.
	 */
	private Bitmap decodeImage(Bitmap checkBitmap, String imagePath) {
		Bitmap bitmap = checkBitmap;
		updateMemoryInfo();
		long imageSize = availableMemory
				/ (videoInfo.albumPath.length * 3 / 2);
		if (LogUtil.enabled) {
			Log.d("XX", "平均图片预测大小:" + imageSize / 1024 + "KB");
		}
		long predictMemoryCost = 0;
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			File file = new File(imagePath);
			if (file.exists()) {
				// 压缩比例一半以上，压缩大小一般是高*宽*4
				for (int i = 1; i < 9; i++) {
					options.inSampleSize = i;
					predictMemoryCost = estimateBitmapSize(imagePath, options);
					if (LogUtil.enabled) {
						Log.d("XX", "预测大小:" + predictMemoryCost / 1024
								+ "KB,inSampleSize:" + i);
					}
					if (imageSize >= predictMemoryCost) {
						options.inJustDecodeBounds = false;
						break;
					}
				}
				bitmap = BitmapFactory.decodeFile(imagePath, options);
			}
		} catch (Exception ex) {
			Log.e("XX", "获取本地图片错误:" + ex.getMessage());
		}

		if (LogUtil.enabled) {
			Log.d("XX", "可用内存:" + availableMemory / 1024 + "KB");
		}
		return bitmap;
	}

	private long estimateBitmapSize(String file,
			BitmapFactory.Options options) {
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		// Counts 4 bytes per pixel from a bounds-only decode.
		return options.outHeight * options.outWidth * 4;
	}
	
	/**
	 * Only one thumbnail thread runs at a time; a new one starts only after the previous thread
	 * has finished.
	 */
	public void startThumbnails(ImageView[] thumbnails) {
		if (thumbnailThread == null || !thumbnailThread.isAlive()) {
			thumbnailThread = new ThumbnailThread(this, thumbnails);
			thumbnailThread.start();
		}
	}

	/**
	 * Scales with a matrix and filtering; 640 by 480 to 853 by 640 uses factors of about 1.33 on
	 * both axes.
	 */
	public Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				true);// createBitmap()方法中定义的参数x+width要小于或等于bitmap的宽，y+height要小于或等于bitmap的高
		return newBM;
	}

}
