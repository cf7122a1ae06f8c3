/*
 * Backs the music download pager. Page count and titles come from the presenter's menu list, while
 * each page's fragment is the activity's musicItems entry at the same index. musicItems must
 * therefore hold at least as many fragments as there are menus, or getItem fails for the later
 * pages.
 */
package com.garrato.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class DownloadMusicPagerAdapter extends FragmentPagerAdapter {
    final DownloadMusicActivity activity;

    public DownloadMusicPagerAdapter(final DownloadMusicActivity activity, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    public Fragment getItem(final int position) {
        return (Fragment) this.activity.musicItems.get(position);
    }

    public int getCount() {
        return this.activity.musicPresenter.getMenus().size();
    }

    public CharSequence getPageTitle(final int position) {
        return this.activity.musicPresenter.getMenu(position).getName();
    }
}
