/*
 * On each page switch, clears the selection of the newly shown page's item with selectItem(-1).
 * When a player exists and downloaded is true, it also stops the shared media player and resets
 * downloaded. The scroll callbacks do nothing.
 */
package com.garrato.activity;

import android.support.v4.view.ViewPager;

class DownloadMusicPageChangeListener implements ViewPager.OnPageChangeListener {
    final DownloadMusicActivity activity;

    DownloadMusicPageChangeListener(final DownloadMusicActivity activity) {
        super();
        this.activity = activity;
    }

    public void onPageScrollStateChanged(final int state) {
    }

    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    public void onPageSelected(final int pos) {
        this.activity.musicItems.get(pos).selectItem(-1);
        if (this.activity.mediaPlayer != null && this.activity.downloaded) {
            this.activity.mediaPlayer.stop();
            this.activity.downloaded = false;
        }
    }
}
