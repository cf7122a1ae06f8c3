/*
 * Lists music by menu and downloads tracks for a MusicListView. loadMusicMenu resets the shared
 * musicList request to page 1 for a menu, loadMoreMusics sends it again for the next page, and
 * MusicListCallback stores each reply back into musicList and appends to musics. Menu id -1 only
 * posts a refresh. downloadMusic reuses a cached file that already has content and downloads it
 * otherwise; saveAndPlay records the track and hands the file to the view.
 */
package com.garrato.model;

import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.VideoApi;
import com.app.dao.DataManager;
import com.app.model.protocol.MusicListP;
import com.app.model.protocol.bean.Music;
import com.app.ui.ViewCallback;
import com.app.util.VideoPaths;
import com.garrato.callback.MusicListView;
import com.garrato.kaka.app.R;
import com.garrato.view.RoundProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页，适用于带下拉刷新，上拉分页的界面
 */
public class MusicListPresenter extends Presenter {
	
	MusicListView view;
	MusicListP musicList;
	List<Music> musics;
	private VideoApi musicModel;

	/**
	 * Built when the presenter is constructed, so it uses that thread's Looper.
	 */
	private Handler handler = new MusicListHandler(this);
	
	public MusicListPresenter(MusicListView view) {
		this.view = view;
		musicList = new MusicListP();
		musics = new ArrayList<Music>();
		if (musicModel == null) {
			musicModel = ApiFactory.getVideoApi();
		}
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}

	final void postRefresh() {
		handler.sendEmptyMessage(0);
	}
	/**
	 * 加载已经下载的音乐
	 */
	public void loadDownloadedMusics(){
		// Replaces the list with the stored musics, each with download set to false;
		// refreshMusics is the same notice MusicListCallback sends after the list changes.
		List<Music> musics = DataManager.getInstance().loadMusics();
		for (Music music : musics) {
			music.setDownload(false);
		}
		this.musics.clear();
		this.musics.addAll(musics);
		view.refreshMusics();
	}
	/**
	 * 刷新当前类型音乐
	 * @param menuId
	 */
	public void loadMusicMenu(long menuId) {
		if (menuId==-1) {// 已经下载的音乐
			postRefresh();
		}else{
			musics.clear();
			// Nulling the request's musics makes loadMoreMusics do nothing until MusicListCallback
			// stores a reply whose musics are not null.
			musicList.setMusics(null);
			musicList.setMenu_id(menuId);
			musicList.setCurrent_page(1);
			musicModel.loadMusicList(musicList, listCallback);
		}
	}
	/**
	 * 加载下一页当前类型音乐
	 * @param menuId
	 */
	public void loadMoreMusics(long menuId) {
		if (menuId==-1) {// 已经下载的音乐
			postRefresh();
		} else if(musicList!=null && musicList.getMusics()!=null){
			// On the last page, only a toast and a refresh message follow; otherwise the stored
			// reply is sent again with the menu id set.
			if (musicList.isLastPaged()) {
				view.showToast(R.string.last_page);
				postRefresh();
			}else{
				musicList.setMenu_id(menuId);
				musicModel.loadMusicList(musicList, listCallback);
			}
		}
	}
 
	/**
	 * 下载音乐，已下载过的直接使用本地文件
	 */
	public void downloadMusic(Music music,RoundProgressBar progressBar) {
		this.progressBar=progressBar;
		this.music = music;
		cacheFile = VideoPaths.getMusicFile(music.getDownload_url());// 音乐缓存文件
		// A null cache file means nothing is downloaded or played; a file with content is used
		// without any request.
		if (cacheFile != null) {
			//已经下载过后，直接显示下载结果
			if (cacheFile.length()>0) {
				saveAndPlay();
			} else {
				musicModel.downloadFile(music.getDownload_url(), cacheFile, downloadCallback,new ProgressListener(this));
			}

		}
	}
	/**
	 * progressBar, cacheFile and music hold only the latest downloadMusic call, and the download
	 * callbacks and saveAndPlay read them; a second download started before the first ends
	 * replaces them.
	 */
	RoundProgressBar progressBar;
	private File cacheFile;
	private Music music;
	ResultCallback<MusicListP> listCallback = new MusicListCallback(this);
	private ResultCallback<Boolean> downloadCallback = new BooleanCallback(this);
 
	/**
	 * 下载完成后保存到本地音乐列表并通知界面
	 */
	final void saveAndPlay() {
		// The track is inserted only when no music with this id is stored, so repeated plays add
		// no second row.
		if (DataManager.getInstance().findMusicById(music.getId().intValue())==null) {
			DataManager.getInstance().insertMusic(music);
		}
		view.onMusicReady(cacheFile);
	}
	public List<Music> getMusics() {
		return musics;
	}
	public Music getMusic(int index) {
		return (musics.size() > 0) ? musics.get(index) : null;
	}

}
