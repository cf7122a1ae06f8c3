/*
 * Shows local videos in a grid for the user to pick one and passes the pick on to
 * VideoCaptureActivity. ThumbnailPresenter scans for the videos and calls showVideos, which swaps
 * in the list and signals the handler to refresh the grid. When the capture screen returns
 * RESULT_OK for request 12, this screen returns RESULT_OK as well and closes, so the caller sees
 * one result for the whole flow.
 */
package com.garrato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.util.LogUtil;
import com.garrato.beans.UploadBean;
import com.garrato.callback.LocalVideosView;
import com.garrato.kaka.app.R;
import com.garrato.param.NameForm;
import com.garrato.presenter.ThumbnailPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoActivity extends KKBaseActivity implements
		AdapterView.OnItemClickListener, LocalVideosView{

	private GridView gridView;

	VideoListAdapter adapter;

	ThumbnailPresenter presenter;

	/**
	 * Replaced as a whole by showVideos and never edited in place; onItemClick reads it by grid
	 * position.
	 */
	List<UploadBean>   videoList = new ArrayList<UploadBean>();

	private Handler handler = new RefreshHandler(this);

	int thumbWidth = 120;
	int thumbHeight = 160;

	private void initViews() {

		gridView = (GridView) findViewById(R.id.gv_selectVideo);
		// The presenter must exist before scanVideos is called on the next lines, and getPresenter
		// returns it afterwards.
		presenter = new ThumbnailPresenter(this,SelectVideoActivity.this);
		// Results come back through showVideos, which only replaces the list and posts message 0,
		// so the grid is refreshed from the handler rather than here.
		presenter.scanVideos();

		setTitle(R.string.select_video);
		setLeftPic(R.drawable.icon_withe_title_back, new CloseClickListener(this));
		adapter = new VideoListAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_selectvideo);
		super.onCreateContent(savedInstanceState);

		initViews();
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Assumes the grid position matches an index in the current list, so the adapter must show
		// this same list.
		UploadBean current = videoList.get(position);
		if(current!=null){
			NameForm form = new NameForm();
			form.title = current.getDescription();
			form.timestamp = current.getUpdatedAt();
			// Request code 12 must match the check in onActivityResult.
			goToForResult(VideoCaptureActivity.class, form, 12);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 12 && resultCode == RESULT_OK) {
			if(LogUtil.enabled){Log.d("XX", "SelectVideoActivity关闭");}
			// Any other request code or result goes to the base class.
			this.setResult(RESULT_OK);
			finish();
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void showVideos(List<UploadBean> videoList) {
		this.videoList = videoList;
		handler.sendEmptyMessage(0);
	}
}
