/*
 * Shows the videos found in the app's video folder in a pull-to-refresh grid and lets the user
 * select and delete them. onCreateContent builds the views and presenter and starts the folder
 * scan last; the presenter returns results through showVideos, which swaps the works list and
 * signals refreshHandler. works holds the shown items and selectedWorks the ones picked for
 * deletion; deleting removes files through the presenter, then exitEditMode clears the selection
 * and swaps the delete bar back for the menu bar.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garrato.beans.UploadBean;
import com.garrato.callback.LocalVideosView;
import com.garrato.kaka.app.R;
import com.garrato.model.LocalMediaPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地作品Activity
 */
public class LocalWorksActivity extends KKBaseActivity implements LocalVideosView {

	PullToRefreshGridView gridView;
	LocalMediaPresenter presenter;
	LocalWorksAdapter adapter;
	View menuLayout;
	private Button toDeleteButton;
	View deleteLayout;
	private Button cancelButton;
	private Button confirmDeleteButton;
	Animation slideInAnim;
	Animation slideOutAnim;
	int menuHeight = 0;
	int deleteMenuHeight = 0;
	private Handler refreshHandler = new LocalWorksHandler(this);


	/**
	 * Replaced as a whole by showVideos; deleteSelected removes entries from it one by one.
	 */
	List<UploadBean> works = new ArrayList<UploadBean>();
	List<UploadBean> selectedWorks = new ArrayList<UploadBean>();

	private View.OnClickListener clickListener = new LocalWorksClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new LocalWorksItemClickListener(this);
	
	/**
	 * Clears the selection first so the adapter redraws with nothing selected, then slides the
	 * delete bar out and the menu bar in.
	 */
	final void exitEditMode(){
		selectedWorks.clear();
		adapter.notifyDataSetChanged();
		deleteLayout.setVisibility(View.GONE);
		deleteLayout.startAnimation(slideOutAnim);
		menuLayout.setVisibility(View.VISIBLE);
		menuLayout.startAnimation(slideInAnim);
	}
	
	final void deleteSelected(){
		
		if(LogUtil.enabled){
			showToast("删除"+selectedWorks.size()+"条数据");
		}
		// An entry leaves works only when its file exists and the presenter reports the delete
		// succeeded; entries whose file is missing stay listed.
		for(int i = selectedWorks.size()-1;i>=0;i--){
			UploadBean bean = selectedWorks.get(i);
			// getDescription holds the local file path here.
			File local = new File(bean.getDescription());
			if(local.exists()){
				if(presenter.deleteFile(local, false)){
					works.remove(bean);
				}
			}
		}
		exitEditMode();
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_localwork);
		super.onCreateContent(savedInstanceState);
		menuLayout = findViewById(R.id.layout_menu);
		deleteLayout = findViewById(R.id.layout_delete);
		toDeleteButton = (Button)findViewById(R.id.btn_toDelete);
		cancelButton = (Button)findViewById(R.id.btn_cancel);
		confirmDeleteButton = (Button)findViewById(R.id.btn_delete);

		slideInAnim = AnimationUtils.loadAnimation(this, R.anim.in_from_down);
		slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.out_to_bottom);
		gridView = (PullToRefreshGridView)findViewById(R.id.gv_localWork);
		gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		gridView.setOnRefreshListener(new LocalWorksRefreshListener(this));
		presenter = new LocalMediaPresenter(this,this);
		adapter = new LocalWorksAdapter(this);
		gridView.setAdapter(adapter);


		// Fixed pixel heights for both bars.
		menuHeight = 200;
		deleteMenuHeight =200;
		
		// Started last, after the grid, adapter and presenter are set up.
		presenter.scanFolder(VideoPaths.getKakaVideoDir());
	}


	@Override
	protected void addViewAction() {
		super.addViewAction();
		setTitle(R.string.local_works);
		setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		gridView.setOnItemClickListener(itemClickListener);
		toDeleteButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		confirmDeleteButton.setOnClickListener(clickListener);
	}


	@Override
	protected Presenter getPresenter() {
		return presenter;
	}

	@Override
	public void showVideos(List<UploadBean> data) {
		works = data;
		// Message 0 goes to refreshHandler, which was built with this activity, rather than the
		// adapter being touched here.
		refreshHandler.sendEmptyMessage(0);
	}
}
