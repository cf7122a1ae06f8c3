/*
 * Forwards ViewPager page selections to MainFragment, which updates the tab highlight, the
 * indicator position and the text size. The scroll callbacks do nothing.
 */
package com.garrato.dynamic;

import android.support.v4.view.ViewPager;

class MainPageListener implements ViewPager.OnPageChangeListener {
    final MainFragment mainFragment;
    MainPageListener(MainFragment mainFragment){
        this.mainFragment=mainFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {//页面选择响应函数
        // This runs both for swipes and for the setCurrentItem calls made by tab clicks.
        mainFragment.updateTabSelection(position);
        mainFragment.animateIndicator(position);
        mainFragment.updateTabTextSize(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {//滑动状态改变
    }

}
