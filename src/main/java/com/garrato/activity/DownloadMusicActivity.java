/*
 * Lists downloadable music in a tabbed pager, with one MusicListFragment per menu from
 * MusicMenuPresenter, and previews tracks with a single shared MediaPlayer. initTitleBar starts
 * loadMusicMenus, and the results are turned into pages by showMusicMenus. Picking a track calls
 * onMusicSelected to play it. Picking a file returns its path to the caller and closes the screen.
 * The downloaded flag links track selection, the async prepare callback and teardown.
 */
package com.garrato.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.Music;
import com.app.util.VideoPaths;
import com.garrato.activity.base.KKDrawerBaseActivity;
import com.garrato.callback.CompleteView;
import com.garrato.dynamic.MusicCallback;
import com.garrato.dynamic.MusicListFragment;
import com.garrato.kaka.app.R;
import com.garrato.presenter.MusicMenuPresenter;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadMusicActivity extends KKDrawerBaseActivity implements MusicCallback, CompleteView {

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	
	MusicMenuPresenter musicPresenter;
	private DownloadMusicPagerAdapter pagerAdapter;
	/**
	 * Pages for the pager, created in initTitleBar before the menus load because showMusicMenus
	 * appends to this list.
	 */
	List<MusicListFragment> musicItems;
	MediaPlayer mediaPlayer = new MediaPlayer();
	
	/**
	 * True once a track's preparation has been started. onPrepared starts playback only while it
	 * is set, and onDestroy clears it.
	 */
	boolean downloaded;

	private View.OnClickListener backListener = new DownloadMusicClickListener(this);

	private OnPageChangeListener pageChangeListener = new DownloadMusicPageChangeListener(this);

	@Override
	protected void initTitleBar(Bundle savedInstanceState) {
		setContentView(R.layout.activity_download_music);

		super.initTitleBar(savedInstanceState);

		musicItems = new ArrayList<MusicListFragment>();
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		pagerAdapter = new DownloadMusicPagerAdapter(DownloadMusicActivity.this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		tabIndicator.setViewPager(viewPager);
		
		// musicPresenter is dereferenced here, so createPresenter must already have run. showMusicMenus
		// builds the pages from the loaded menus.
		musicPresenter.loadMusicMenus();
	}

	@Override
	protected void initView() {
		setTitle(R.string.download_music);

		tabIndicator.setOnPageChangeListener(pageChangeListener);

		setTopLeftButton(R.drawable.icon_withe_title_back, backListener);

	}

	@Override
	public void onMusicSelected(Music music) {
		try {
			// reset returns the player to its idle state, which MediaPlayer requires before a new
			// setDataSource. This lets tracks switch whether or not one is already playing.
			mediaPlayer.reset();
			File f =VideoPaths.getMusicFile(music.getDownload_url());
			// A non-empty cached file plays locally, otherwise the download URL is streamed.
			// Preparation is asynchronous; playback starts once the player is prepared.
			if(f !=null && f.length()>0){
				mediaPlayer.setDataSource(f.getAbsolutePath());
			}else{
				mediaPlayer.setDataSource(music.getDownload_url());
			}
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// A page change while preparing has already stopped this track.
					if (downloaded) {
						mp.start();
					}
				}
			});
			mediaPlayer.prepareAsync();
			downloaded = true;
		} catch (Exception e) {
			// Failures such as an unreadable source are only printed, and nothing plays.
			e.printStackTrace();
		}
	}

	@Override
	public void onFileSelected(File file) {
		Intent intent = new Intent();
		// The caller reads the chosen file's absolute path from the music_download extra.
		intent.putExtra("music_download", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		this.finish();
	}
	
	@Override
	protected Presenter createPresenter() {
		if(musicPresenter == null){
			musicPresenter = new MusicMenuPresenter(this);
		}
		return musicPresenter;
	}
	
	@Override
	public void showMusicMenus() {
		// Adds one fragment per menu index, in order, then notifies both the adapter and the
		// indicator so the tabs match the pages.
		for(int i=0; i<musicPresenter.getMenus().size(); i++){
			MusicListFragment item = new MusicListFragment(musicPresenter.getMenu(i), this);
			musicItems.add(item);
		}
		
		pagerAdapter.notifyDataSetChanged();
		tabIndicator.notifyDataSetChanged();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// release frees the player's native resources. Clearing downloaded means a late prepared
		// callback will not start playback.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			downloaded = false;
		}
	}
	
}
