/*
 * Builds the two-item swipe menu for comment rows on PlayVideoActivity: a report item first and a
 * delete item second, each 90dp wide with white titles of size 18. The order fixes the indexes
 * that PlayVideoCommentMenuListener switches on, so reordering the items here changes which action
 * each tap runs.
 */
package com.garrato.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.garrato.kaka.app.R;

class PlayVideoMenuCreator implements SwipeMenuCreator {
	final PlayVideoActivity activity;
	
	PlayVideoMenuCreator(PlayVideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem reportItem = new SwipeMenuItem(activity);
		reportItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
		reportItem.setWidth(activity.dpToPx(90));
		reportItem.setTitle(activity.getString(R.string.video_report));
		reportItem.setTitleSize(18);
		reportItem.setTitleColor(Color.WHITE);
		// add to menu
		menu.addMenuItem(reportItem);

		SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.setWidth(activity.dpToPx(90));
		deleteItem.setTitle(activity.getString(R.string.delete));
		deleteItem.setTitleSize(18);
		deleteItem.setTitleColor(Color.WHITE);
		// add to menu
		menu.addMenuItem(deleteItem);
	}
}
