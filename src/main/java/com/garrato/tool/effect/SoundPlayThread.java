package com.garrato.tool.effect;

import android.media.MediaPlayer;

/**
 * Follows the background music while it plays: every 100 ms the player's position (ms) is copied
 * to SoundEffect.playPosition. Ends when the background is stopped, the player is no longer
 * usable, or the thread is interrupted (stopBackground does that).
 */
class SoundPlayThread extends Thread {
	final SoundEffect soundEffect;

	SoundPlayThread(SoundEffect soundEffect) {
		this.soundEffect = soundEffect;
	}

	@Override
	public void run() {
		try {
			while (!isInterrupted() && !soundEffect.backgroundStopped) {
				MediaPlayer player = soundEffect.backgroundPlayer;
				if (player != null && player.isPlaying()) {
					soundEffect.playPosition = player.getCurrentPosition();
				}
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			// stopped by stopBackground
		} catch (IllegalStateException e) {
			// the player was reset or released
		}
	}
}
