/*
 * Shows the files of the directory named by the "dir" intent extra, as filtered by
 * SelectImageFilter, in a grid backed by SelectedPhotoAdapter. The adapter also receives the
 * selected-count label. The title bar's close and "complete" buttons go to
 * SelectImageCloseListener and SelectImageNextListener. When request code 9 returns RESULT_OK,
 * this screen also returns RESULT_OK and closes.
 */
package com.garrato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.ui.BaseWidget;
import com.garrato.adapter.SelectedPhotoAdapter;
import com.garrato.kaka.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectImageActivity extends KKBaseActivity {

	private GridView gridView;
	private List<String> imagePaths;
    SelectedPhotoAdapter adapter;
    private String dirPath="";
	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_image_grid);
		super.onCreateContent(savedInstanceState);
		TextView selectImageCount=(TextView) findViewById(R.id.select_image_count);
		gridView=(GridView) findViewById(R.id.gridView);
		String	dirPath1=getIntent().getStringExtra("dir");
		// Without the extra, dirPath keeps its initial value.
		if(dirPath1!=null)
			dirPath=dirPath1;
		File file=new File(dirPath);

		try {
			// File.list returns null when the path is not a readable directory, and Arrays.asList
			// then throws; the catch turns that into an empty grid. The list from Arrays.asList
			// has a fixed size.
			imagePaths=Arrays.asList(file.list(new SelectImageFilter(this)));
		} catch (NullPointerException e) {
			e.printStackTrace();
			imagePaths=new ArrayList<>();
		}
		
		adapter=new SelectedPhotoAdapter(getApplicationContext(), selectImageCount, imagePaths, R.layout.activity_select_image_grid_item, file.getAbsolutePath());
		gridView.setAdapter(adapter);

		TextView textView=(TextView) findViewById(R.id.dir_image_count);
		textView.setText(getString(R.string.most_select)+70+getString(R.string.picture));
		
		setTitle(R.string.imageFolder_select_photo_album);
		setLeftPic(R.drawable.icon_withe_title_back, new SelectImageCloseListener(this));    //关闭按钮
		setRightText(R.string.complete, new SelectImageNextListener(this));
	}
	@Override
	protected BaseWidget onCreateWidget() {
		return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==9 && resultCode==Activity.RESULT_OK){
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	@Override
	protected void onResume() {
		// Hides any progress indicator each time the screen returns to the foreground.
		hideProgress();
		super.onResume();
	}
	@Override
	protected void addViewAction() {
		super.addViewAction();
	
	}
}
