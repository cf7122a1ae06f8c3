/*
 * Grid adapter for picking photos from one folder, where each item is a file name joined to the
 * folder path. selectedPaths is the shared selection, and one path may appear in it several times.
 * PhotoSelectListener adds or removes a path, PhotoCountListener adds extra copies, and countView
 * shows the total.
 */
package com.garrato.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrato.kaka.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片选择适配器
 */
public class SelectedPhotoAdapter extends BaseListAdapter<String> {
	public ArrayList<String> selectedPaths = new ArrayList<String>();
	TextView countView;
	private String folderPath;

	public SelectedPhotoAdapter(Context context, TextView countView, List<String> items, int id, String path) {
		super(context, items, id);
		this.countView = countView;
		this.folderPath = path;
	}

	@Override
	public void convert(ViewHolder holder, final String item) {
		// Every view is reset to the unselected state first because rows are recycled; the
		// selected state is reapplied below from selectedPaths.
		holder.setImageResource2(R.id.item_image, R.drawable.pictures_no);
		holder.setImageResource2(R.id.item_select, R.drawable.picture_unselected);
		holder.loadImage(R.id.item_image, folderPath + "/" + item);
		ImageView imgView_contentimage = holder.findView(R.id.item_image);
		final ImageView imgView_select = holder.findView(R.id.item_select);
		final TextView txt_count = holder.findView(R.id.txt_count);
		txt_count.setText("");
		final ImageView imgView_plus = holder.findView(R.id.imgView_plus1);
		imgView_plus.setVisibility(View.INVISIBLE);
		imgView_plus.setTag(0);
		imgView_contentimage.setColorFilter(null);
		final String path = folderPath + "/" + item;
		imgView_contentimage.setOnClickListener(new PhotoSelectListener(this, path, imgView_select, imgView_contentimage, txt_count, imgView_plus));
		imgView_plus.setOnClickListener(new PhotoCountListener(this, path,txt_count));
		if (selectedPaths.contains(path)) {
			imgView_select.setImageResource(R.drawable.pictures_selected);
			imgView_contentimage.setColorFilter(Color.parseColor("#77000000"));
			imgView_plus.setVisibility(View.VISIBLE);
			// The copy count is how often the path occurs. For example, three copies set tag 3 and
			// show x3, while a single copy leaves the label empty.
			int i=Collections.frequency(selectedPaths, path);
			imgView_plus.setTag(i);
			if(i>1){
				txt_count.setText("x"+i);
			}
			this.countView.setText("已选择" + selectedPaths.size() + "张");
		}
	}

}
