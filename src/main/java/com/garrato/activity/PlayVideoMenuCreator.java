package com.garrato.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.garrato.kaka.app.R;

/**
 * Builds the two swipe actions for each comment row.
 */
class PlayVideoMenuCreator implements SwipeMenuCreator {
	final PlayVideoActivity activity;
	
	PlayVideoMenuCreator(PlayVideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void create(SwipeMenu menu) {
		// Added first, so it is index 0, which PlayVideoCommentMenuListener treats as report.
		SwipeMenuItem reportItem = new SwipeMenuItem(activity);
		reportItem.a(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
		reportItem.c(activity.dpToPx(90));
		reportItem.a(activity.getString(R.string.video_report));
		reportItem.a(18);
		reportItem.b(Color.WHITE);
		// add to menu
		menu.a(reportItem);

		// Added second, so it is index 1, which means delete. Changing the order swaps the two
		// actions.
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
		deleteItem.a(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.c(activity.dpToPx(90));
		deleteItem.a(activity.getString(R.string.delete));
		deleteItem.a(18);
		deleteItem.b(Color.WHITE);
		// add to menu
		menu.a(deleteItem);
	}
}
