/*
 * Shows a grid of frames from the PreviewForm parameter and lets the user mark frames for
 * deletion. CaptureGridPresenter holds the checked state. Each tap toggles a frame's check overlay
 * and asks the presenter, which can refuse a check; when it refuses, a too-few-frames toast
 * appears instead. The title bar's back and complete actions are handled by separate listeners
 * that are given this activity.
 */
package com.garrato.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;
import com.garrato.presenter.CaptureGridPresenter;

public class DeletePictureActivity extends KKBaseActivity implements AdapterView.OnItemClickListener{

	private GridView gridView;
	private DeletePictureAdapter adapter;
	SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
	
	CaptureGridPresenter presenter;
	
	/** 设置视图 */
	private void setupViews() {
		
		// Without a PreviewForm there is nothing to show, so the screen closes, and return keeps
		// presenter.init from receiving null.
		PreviewForm param = (PreviewForm) getParam();
		if (param ==  null) {
		    finish();
		    return;
		}
		
		// presenter is dereferenced here, so getPresenter must already have run. The layout must
		// also be set before findViewById below.
		presenter.init(getApplicationContext(), param);
		
		setTitle(R.string.advanced_item_delete);
		
		setLeftPic(R.drawable.icon_title_back_adv, new DeletePictureCloseListener(this));
		setRightText(R.string.complete, new DeletePictureConfirmListener(this));

		gridView = (GridView)findViewById(R.id.gv_deletepicture);
		
		adapter = new DeletePictureAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
	}
	
	@Override
	protected BaseWidget onCreateWidget() {
		return null;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_deletepicture);
		super.onCreateContent(savedInstanceState);
		setupViews();
	}
	
	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new CaptureGridPresenter();
		}
		return presenter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item view's tag must be a DeletePictureViewHolder. Unchecking always goes through,
		// but checking shows the overlay only when setChecked returns true.
		DeletePictureViewHolder holder = (DeletePictureViewHolder) view.getTag();
		if(holder.checkLayout.getVisibility() == View.VISIBLE){
			holder.checkLayout.setVisibility(View.GONE);
			presenter.setChecked(position, false);
		}else{
			if(presenter.setChecked(position, true))
				holder.checkLayout.setVisibility(View.VISIBLE);
			else
				showToast(R.string.advanced_too_few_frames);
		}
		
	}
}
