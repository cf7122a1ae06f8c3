/*
 * Lets the user pick a music file, preview it, and return the choice to the caller.
 * onCreateContent stops after a toast when VideoPaths gives no storage root, so the layout, list
 * and presenter are never set up in that case. Otherwise it asks the media scanner to rescan that
 * root, reads the caller's duration, and starts loading on a background thread behind a progress
 * dialog. Taps go through onMusicItemClick, which drives one shared MediaPlayer and keeps
 * selectedIndex, selectedHolder and playing in step. onAudioClipped sets the result and closes the
 * screen.
 */
package com.garrato.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.garrato.beans.PathBean;
import com.garrato.callback.AudioClipView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.AudioClipPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectMusicActivity extends KKBaseActivity implements
		AudioClipView {

	/**
	 * Indexed by list position in onMusicItemClick, so it must match the rows the adapter shows.
	 */
	List<PathBean> musicList = new ArrayList<PathBean>();
	MusicListAdapter adapter;
	/**
	 * -1 means no item is selected; onAudioClipped only adds result extras when this is not -1.
	 */
	int selectedIndex = -1;
	ProgressDialog progressDialog;
	/**
	 * One player is shared by every row; startPlayback resets it for each new file, and
	 * releasePlayer nulls it in onDestroy.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	ListView listView;
	boolean playing;
	/**
	 * Row that was tapped last; its icon is set back to normal when a different row is chosen.
	 */
	private MusicItemHolder selectedHolder;
	Handler handler = new SelectMusicHandler(SelectMusicActivity.this);
	String currentPath;
	long startTime;
	/**
	 * Stays -1 when there is no intent or the intent has no "duration" extra.
	 */
	long duration;
	AudioClipPresenter presenter;

	@Override
	protected BaseWidget onCreateWidget() {
		return null;
	}

	@Override
	protected Presenter getPresenter() {
		// Null until onCreateContent has made it.
		return presenter;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		// A null root leaves the content view unset, so listView and presenter stay null for this
		// screen.
		String rootPath = VideoPaths.getStorageRoot(52428800L);
		if (rootPath == null) {
			showToast("请检查您的手机存储卡");
		}else{
			Uri uri = Uri.parse(rootPath);
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			setContentView(R.layout.activity_select_music);
			// The base content setup runs after setContentView, so the layout is already in place
			// when it runs.
			super.onCreateContent(savedInstanceState);

			Intent intent = getIntent();
			if (intent == null) {
				duration = -1;
			} else {
				// The log below divides by 1,000,000 to print seconds, so the extra is read as
				// microseconds.
				duration = intent.getLongExtra("duration", -1);
			}

			if (LogUtil.enabled) {
				Log.d("XX", "视频时长:" + duration / 1000000 + "秒");
			}

			loadMusicFiles();
			listView = (ListView) findViewById(R.id.list_music);
			presenter = new AudioClipPresenter(SelectMusicActivity.this);
		}
	}

	@Override
	protected void addViewAction() {
		setTitle(R.string.select_music);
		setLeftPic(R.drawable.icon_title_back_adv, clickListener);
		setRightText(R.string.complete, clickListener);
	}

	private View.OnClickListener clickListener = new SelectMusicClickListener(this);

	@Override
	public void onAudioClipped(String path){
		Intent intent = new Intent();
		// Without a selection the caller still gets RESULT_OK, but the intent carries no music
		// extras.
		if (selectedIndex != -1) {
			intent.putExtra("musicPath",path);
			// Both times are put as int 0, so the caller must read them as ints.
			intent.putExtra("startTime", 0);
			intent.putExtra("endTime", 0);
		}
		setResult(RESULT_OK, intent);
		finish();
		hideProgress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			playing = false;
		}
	}

	/**
	 * Toggles playback for the tapped row. If the row is already selected and playing, the player
	 * pauses and the selection is cleared. If another row is tapped, its file plays and the icons
	 * swap. Example: tap row 2 with nothing selected, and if startPlayback succeeds then
	 * selectedIndex becomes 2; tap row 2 again and the player pauses and selectedIndex becomes -1.
	 * A third tap on row 2 then starts the file again from its beginning through startPlayback.
	 */
	final void onMusicItemClick(MusicItemHolder holder, int position) {
		if (position < 0) {
			return;
		} else {
			PathBean bean = musicList.get(position);
			if (position == selectedIndex) {
				if (playing) {
					holder.playStateIcon
							.setImageResource(R.drawable.button_music_normal);
					mediaPlayer.pause();
					playing = false;
					adapter.notifyDataSetChanged();
					// Clears the selection once the value is stored at the end of the method, so
					// pausing also deselects the row.
					position = -1;
				} else {
					holder.playStateIcon
							.setImageResource(R.drawable.button_music_selected);
					mediaPlayer.start();
					playing = true;
				}
			} else {
				currentPath = bean.getPath();
				if (selectedIndex == -1) {
					holder.playStateIcon
							.setImageResource(R.drawable.button_music_selected);
					startPlayback(bean.getPath());
				} else {
					// selectedHolder still refers to the earlier row here, so its icon is reset
					// before the new row is marked.
					startPlayback(bean.getPath());
					selectedHolder.playStateIcon
							.setImageResource(R.drawable.button_music_normal);
					holder.playStateIcon
							.setImageResource(R.drawable.button_music_selected);
				}
				// startPlayback sets playing to false when any step throws, so a file that cannot
				// play leaves its row unmarked and unselected.
				if (!playing) {
					holder.playStateIcon
							.setImageResource(R.drawable.button_music_normal);
					position = -1;
				}
			}
		}
		selectedIndex = position;
		adapter.notifyDataSetChanged();
		selectedHolder = holder;
	}

	/**
	 * reset() comes first because MediaPlayer only accepts setDataSource in the idle state. If any
	 * step throws, playing becomes false.
	 */
	private void startPlayback(String path) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			mediaPlayer.start();
			this.playing = true;
		} catch (Exception e) {
			e.printStackTrace();
			this.playing = false;
		}
	}

	/**
	 * The thread is only started when external storage is mounted, so without storage the list
	 * stays empty and no dialog is shown.
	 */
	private void loadMusicFiles() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			showToast(R.string.no_sdcard);
			return;
		}
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.loading));
		new Thread(new MusicLoadTask(this)).start();
	}

}
