/*
 * Passes each newly selected guide page to the activity, which records it and moves the indicator;
 * scroll progress and scroll state changes are ignored.
 */
package com.garrato.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Moves the guide's indicator dots with the page.
 */
class LauncherPageListener implements OnPageChangeListener {
	final KaKaLauncherActivity activity;

	LauncherPageListener(KaKaLauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		activity.updateIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
