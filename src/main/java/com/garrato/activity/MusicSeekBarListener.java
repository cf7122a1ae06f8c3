package com.garrato.activity;

import android.widget.SeekBar;

/**
 * Mixes the original sound and the background music as the user drags the bar: 50 plays both at
 * full volume, lower values turn the original down (0 leaves only the music), higher values turn
 * the music down (100 leaves only the original).
 */
class MusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PreviewActivity activity;

	MusicSeekBarListener(final PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A scene switch sets the bar and the mix itself, so only drags by the user mix here.
		if (fromUser) {
			this.activity.presenter.setVoiceMix(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
