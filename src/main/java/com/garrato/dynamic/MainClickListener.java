/*
 * Routes clicks from the main screen's tab labels, pull-up bar, notification icon and "ignore all"
 * button to the MainFragment it holds, choosing the action by the clicked view's id. Tab clicks
 * call onTabClicked and then move the ViewPager. The remaining clicks open or close the
 * notification popup, or empty the notice cache.
 */
package com.garrato.dynamic;

import android.view.View;

import com.garrato.kaka.app.R;

class MainClickListener implements View.OnClickListener {
    final MainFragment mainFragment;
    MainClickListener(MainFragment mainFragment){
        this.mainFragment=mainFragment;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                // Only a signed-in user gets the follow tab's repeat-tap scroll reset. The page
                // switch below happens for every user.
                if (mainFragment.presenter.isSignedIn()) {
                    mainFragment.onTabClicked(0);
                }
                // onTabClicked runs before setCurrentItem so that it compares against the page
                // still showing. In the reverse order, every tab click would look like a repeat
                // tap.
                mainFragment.viewPager.setCurrentItem(0);
                break;
            case R.id.tv_recommend:
                mainFragment.onTabClicked(1);
                mainFragment.viewPager.setCurrentItem(1);
                break;
            case R.id.tv_location:
                mainFragment.onTabClicked(2);
                mainFragment.viewPager.setCurrentItem(2);
                break;
            case R.id.layout_pull_up:
                mainFragment.togglePopup(true);
                break;
            case R.id.imgView_notify:
                mainFragment.togglePopup(false);
                break;
            case R.id.btn_ignore_all:
                // With notices present, the button clears the cache and refreshes the popup. With
                // none, it only toggles the popup with the slide-up animation.
                if (mainFragment.notices.size() > 0) {
                    mainFragment.noticeDao.clear();
                    mainFragment.updateNotifyState();
                    mainFragment.notifyIcon.setImageResource(R.drawable.main_notify);
                } else {
                    mainFragment.togglePopup(true);
                }
                break;
            default:
                break;
        }
    }
}
