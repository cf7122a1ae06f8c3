/*
 * Back closes the music screen. Confirm shows progress and asks the presenter to clip the chosen
 * track from startTime to an end point capped at the track's length.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

class SelectMusicClickListener implements View.OnClickListener {

	final SelectMusicActivity activity;

	SelectMusicClickListener(SelectMusicActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.view_top_left:
			activity.finish();
			break;
		case R.id.view_top_right:
			// 选择音乐，剪辑生成mp3
			if (activity.selectedIndex < 0) {
				activity.showToast(R.string.select_music_you_have_not_chosen_music);
				return;
			} else {
				
				activity.showProgress(R.string.in_the_interception);
				
				// A non-positive duration is replaced with 10,000,000, and the new value stays on
				// the activity.
				if (activity.duration <= 0) {
					activity.duration = 10 * 1000 * 1000;
				}
				
				// For example, startTime 5000 with the default duration gives 5,000,000 +
				// 10,000,000 = 15,000,000. For a track whose id is 12000, this is cut to
				// 12,000,000.
				long endTime = (activity.startTime*1000L + activity.duration);
				if (endTime > activity.musicList.get(activity.selectedIndex).getId() * 1000) {
					endTime = (activity.musicList.get(activity.selectedIndex).getId() * 1000);
				}

				activity.presenter.clipAudio(activity.currentPath,
						activity.startTime*1000L, endTime);
				
				break;
			}

		default:
			break;
		}
	}

}
