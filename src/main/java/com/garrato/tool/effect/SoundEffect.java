/*
 * Plays two MediaPlayer streams side by side: an original track given by file path, and a
 * background track chosen from bundled assets or a MusicInfoB. Each player is created lazily from
 * a bundled raw sound. On every play call it is reset and pointed at the current path, so setters
 * update the path fields first and then call playBackground or playOriginal. Volumes are stored as
 * 0 to 100 and scaled to MediaPlayer's 0.0 to 1.0. pause, continuePlay and resume coordinate both
 * players through the paused flag.
 */
package com.garrato.tool.effect;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.app.model.bean.MusicInfoB;
import com.app.util.AppUtils;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.garrato.kaka.app.R;
import com.garrato.util.EffectConfig;

public class SoundEffect {
	private String musicPath = "";
	private String backgroundPath = "";
	private MediaPlayer originalPlayer = null;
	MediaPlayer backgroundPlayer = null;
	private int originalVolume = 100;
	private int backgroundVolume = 100;
	private boolean paused = false;
	private int startTime = 0;
	int playPosition = 0;
	private boolean looping = true;
	boolean backgroundStopped = false;
	private boolean backgroundEnabled = true;
	private boolean backgroundMuted = false;
	private boolean originalEnabled = true;
	private boolean originalMuted = false;
	private SoundPlayThread playThread = null;
	private Context context = null;

	public SoundEffect(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the background source and starts it at once from music.startTime. music must not be
	 * null.
	 */
	public void setMusicInfo(MusicInfoB music) {// 获得背景音乐的信息并播放
		backgroundStopped = false;
		backgroundEnabled = true;
		this.backgroundPath = music.musicPath;
		this.startTime = music.startTime;
		this.playPosition = 0;
		this.looping = music.loop;
		playBackground();
	}

	public void setOriginalPath(String path) {
		this.musicPath = path;
		originalEnabled = true;
		playOriginal();
	}

	private void playOriginal() {
		if (originalPlayer == null) {
			// The player starts with a bundled raw sound, which reset() below discards before
			// musicPath is loaded, as long as originalEnabled is set.
			originalPlayer = MediaPlayer.create(context, R.raw.notify_sound);
		}

		try {
			if (originalEnabled) {
				originalPlayer.reset();
				// An empty or missing path leaves the player reset and silent instead of failing.
				if (!TextUtils.isEmpty(musicPath) && VideoPaths.fileExists(musicPath)) {
					LogUtil.debug("playOriginal", musicPath);
					originalPlayer.setDataSource(musicPath);
					originalPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					originalPlayer.prepare();
					originalPlayer.start();
				}
			}
		} catch (IllegalStateException e) {
			if (LogUtil.enabled) {
				Log.e("XX", "playOriginal错误.IllegalStateException:" + e.getMessage());
				e.printStackTrace();
			}
		} catch (Exception e) {
			if (LogUtil.enabled) {
				Log.e("XX", "playOriginal错误:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	public void setMusicByIndex(int size, boolean loop) {
		String path = "";
		// reset() also stops the original track and restores both volumes to 100. startBackground
		// then sets backgroundEnabled back to true with an empty path, so the player is reset and
		// stays silent.
		if (size == 0) { // 无音乐
			backgroundEnabled = false;
			reset(); // 停止播放
		} else {
			String name = EffectConfig.musicFiles[size];
			if (!TextUtils.isEmpty(name)) {
				path = new StringBuilder().append(VideoPaths.getCacheDir())
						.append("/").append(name).toString();
				
				LogUtil.debug("XX","音乐路径:"+path);
				if (!AppUtils.copyAssets(context, name, path, false)) {
					// A failed asset copy blanks the path, so playback is skipped just as with no
					// music.
					path = "";
				}
				looping = true;
			}
		} 

		startBackground(path);
	}

	private void startBackground(String path) {
		backgroundEnabled = true;
		this.backgroundPath = path;
		this.startTime = 0;
		this.playPosition = 0;
		backgroundStopped = true;
		playBackground();
	}

	/**
	 * 播放背景音乐
	 */
	final void playBackground() {
		// Cleared before any other work, even when background music is disabled or the path is
		// empty.
		backgroundStopped = false;
		if (backgroundPlayer == null) {
			backgroundPlayer = MediaPlayer.create(context, R.raw.notify_sound);
		}

		try {
			if (backgroundEnabled) {
				backgroundPlayer.reset();
				if (!TextUtils.isEmpty(backgroundPath)) {
					backgroundPlayer.setDataSource(backgroundPath);
					backgroundPlayer
							.setAudioStreamType(AudioManager.STREAM_MUSIC);
					backgroundPlayer.setLooping(looping);
					backgroundPlayer.prepare();
					// startTime is in milliseconds, as seekTo expects; 0 plays from the start.
					if (startTime > 0) {
						backgroundPlayer.seekTo(startTime);
					}
					backgroundPlayer.start();
				}
			} 
		} catch (IllegalStateException e) {
			String error = e.getMessage();
			if (LogUtil.enabled) {
				Log.e("XX", "playBack错误.IllegalStateException:" + error);
			}
		} catch (Exception e) {
			if (LogUtil.enabled) {
				Log.e("XX", "playBack错误:" + e.getMessage());
			}
		}
	}

	public void setBackgroundVolume(int backgroundVolume) {
		// The value is stored only while a player exists. For example, 50 sets both channels to
		// 0.5f. If called before the first play, the value is dropped and the getter keeps the old
		// one.
		if (backgroundPlayer != null) {
			this.backgroundVolume = backgroundVolume;
			backgroundPlayer.setVolume(backgroundVolume / 100.0f,
					backgroundVolume / 100.0f);
		}
	}

	public void setOriginalVolume(int originalVolume) {
		if (originalPlayer != null) {
			this.originalVolume = originalVolume;
			originalPlayer.setVolume(originalVolume / 100.0f, originalVolume
					/ 100.0f);
		}
	}

	/**
	 * Stops both tracks and sets the stored volumes back to 100 without applying them to the
	 * players.
	 */
	public void reset() {
		stopBackground();
		stopOriginal();
		backgroundVolume = 100;
		originalVolume = 100;
	}

	public void stopBackground() {
		if (backgroundPlayer != null) {
			backgroundStopped = true;
			if (playThread != null && playThread.isAlive()) {
				playThread.interrupt();
			}
			// reset() returns the player to idle, so the next playBackground sets the data source
			// again.
			backgroundPlayer.reset();
		}
	}

	public void stopOriginal() {
		if (originalPlayer != null) {
			originalPlayer.reset();
		}
	}

	public void setBackgroundEnabled(boolean enabled) {
		this.backgroundEnabled = enabled;
		// Enabling restarts the background from startTime through playBackground instead of
		// resuming from the paused position.
		if (enabled)
			playBackground();
		else {
			try {
				stopBackground();
			} catch (IllegalStateException e) {
				if (LogUtil.enabled) {
					Log.e("XX", "关闭配乐:" + e.toString());
				}
			}
		}
	}

	/**
	 * Both players must already exist, because muting calls setVolume on them directly. Unmuting
	 * reapplies the stored 0 to 100 volumes.
	 */
	public void setMute(boolean originalMuted, boolean backgroundMuted) {
		if (originalMuted) {
			originalPlayer.setVolume(0.0f, 0.0f);
		} else {
			setOriginalVolume(originalVolume);
		}
		this.originalMuted = originalMuted;

		if (backgroundMuted) {
			backgroundPlayer.setVolume(0.0f, 0.0f);
		} else {
			setBackgroundVolume(backgroundVolume);
		}
		this.backgroundMuted = backgroundMuted;

	}

	public boolean isOriginalMuted() {
		return originalMuted;
	}

	/**
	 * Continues from the paused positions if pause was called; otherwise restarts both enabled
	 * tracks from their sources.
	 */
	synchronized public void resume() {
		if (paused)
			continuePlay();
		else
			playAll();
	}

	synchronized public void playAll() {
		if (backgroundEnabled) {
			playBackground();
		}
		if (originalEnabled) {
			playOriginal();
		}
	}

	synchronized public void continuePlay() {
		LogUtil.info("continuePlay");
	    	// Only acts after pause. The flag is cleared here, so a second call does nothing.
	    	if (paused) {
			if (backgroundEnabled && backgroundPlayer!=null) {
				backgroundPlayer.start();
			}
			if (originalEnabled && originalPlayer!=null) {
				originalPlayer.start();
			}
	    		paused = false;
	    	}
	}

	synchronized public void pause() {
		LogUtil.info("pause");
		if (backgroundEnabled && backgroundPlayer!=null) {
			backgroundPlayer.pause();
		}
		if (originalEnabled && originalPlayer!=null) {
			originalPlayer.pause();
		}
	    	// Set even when neither player existed, so the next resume goes through continuePlay.
	    	paused = true;
	}

	public int getOriginalVolume() {
		return originalVolume;
	}

	public int getBackgroundVolume() {
		return backgroundVolume;
	}

	/**
	 * Releases both players, but the fields keep their references.
	 */
	public void release() {
		if (backgroundPlayer != null) {
			backgroundPlayer.release();
		}
		if (originalPlayer != null) {
			originalPlayer.release();
		}
	}

	public String getBackgroundPath() {
		// Null when background music is disabled, so callers can tell no background track is in
		// use.
		return backgroundEnabled ? backgroundPath : null;
	}

	public String getOriginalPath() {
		// Null when the original track is disabled or muted.
		return (originalEnabled && !originalMuted) ? musicPath : null;
	}

	public int getStartTime() {
		return startTime;
	}

	public int getPlayPosition() {
		return playPosition;
	}
}
