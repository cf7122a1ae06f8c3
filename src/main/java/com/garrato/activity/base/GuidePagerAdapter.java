/*
 * Feeds the guide pages to a pager from the list it was given, which it keeps without copying.
 * Position n returns the list's nth fragment, and the page count follows the list's size.
 */
package com.garrato.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页的适配器，页面的顺序就是列表的顺序
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
	private List<GuideFragment> fragments;

	public GuidePagerAdapter(FragmentManager fm, List<GuideFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
