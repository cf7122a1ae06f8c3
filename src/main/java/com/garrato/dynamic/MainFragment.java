/*
 * Hosts the home screen, which is a three-page ViewPager of video lists under a row of tab labels,
 * a sliding indicator, and a notification popup fed from NoticeCache. MainClickListener and
 * MainPageListener delegate back into its package-private fields and methods. A tab tap therefore
 * flows through onTabClicked, setCurrentItem and onPageSelected, and then updates the tab
 * selection, the indicator and the text size. NotifyAdapter shares the notices list, noticeDao and
 * presenter: it reads the list to draw rows and edits the cache on row clicks. Every view field is
 * assigned in onCreateView, so the other view methods depend on it having run.
 */
package com.garrato.dynamic;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.KKBaseFragment;
import com.app.activity.persenter.Presenter;
import com.app.model.dao.NoticeCache;
import com.app.model.protocol.bean.MNotice;
import com.app.model.protocol.bean.VideoB;
import com.app.util.LogUtil;
import com.garrato.activity.PlayVideoActivity;
import com.garrato.adapter.FragmentListAdapter;
import com.garrato.callback.NoticeView;
import com.garrato.kaka.app.R;
import com.garrato.model.NoticePresenter;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends KKBaseFragment implements GestureDetector.OnGestureListener, View.OnTouchListener, NoticeView {
    /**
     * Holds the time of the last recorded tap for each tab, in milliseconds. onTabClicked uses it
     * to spot a second tap within 1000 ms. Zero means no earlier tap.
     */
    private long followClickTime = 0;
    private long recommendClickTime = 0;
    private long locationClickTime = 0;
    NoticePresenter presenter;
    ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentListAdapter pagerAdapter;
    private TextView followTab;
    private TextView recommendTab;
    private TextView locationTab;
    private ImageView indicatorImage;
    private View notifyPopup;
    /**
     * Holds the pixel distance the indicator moves per tab step, which is a fifth of the screen
     * width. initIndicator sets it; it is zero until then.
     */
    private int tabOffset = 0;
    /**
     * Holds the index of the tab the indicator currently sits on. It starts at 1 to match the
     * ViewPager's initial item and the pre-selected recommend tab.
     */
    private int currentTab = 1;
    ImageView notifyIcon;
    private NotifyAdapter notifyAdapter;
    private ListView notifyList;
    private TextView ignoreAllButton;
    private TextView noNoticeText;

    private View pullUpLayout;
    private View pullUpView;
    private GestureDetector gestureDetector;
    /**
     * NotifyAdapter reads this list through the field on every call. loadNotices and
     * refreshNotices replace it by assigning a new list.
     */
    List<MNotice> notices = null;
    NoticeCache noticeDao;

    private View.OnClickListener clickListener=new MainClickListener(this);
    private ViewPager.OnPageChangeListener pageListener=new MainPageListener(this);

    @Override
    public Presenter getPresenter() {
        // Creates the presenter lazily, once. onCreateView and MainClickListener call presenter
        // methods directly, so they depend on this having run first.
        if (presenter == null) {
            presenter = new NoticePresenter(this);
        }
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, null);
        setRootView(rootView);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_home);
        AttentionVideoFragment attentionFragment = new AttentionVideoFragment();
        RecommendVideoFragment recommendFragment = new RecommendVideoFragment();
        StaggeredVideoFragment staggeredVideoFragment = new StaggeredVideoFragment();

        // This guard keeps the page list at three entries when the view is rebuilt. On a rebuild,
        // the new instances created above are not added, and the earlier fragments are reused.
        if (fragments.isEmpty()) {
            fragments.add(attentionFragment);
            fragments.add(recommendFragment);
            fragments.add(staggeredVideoFragment);
        }

        // 为ViewPager设置Adapter
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both neighbours of the middle page alive, so all three pages stay in
        // memory.
        viewPager.setOffscreenPageLimit(2);
        // The pager starts on the middle page. currentTab and the recommend tab's selected state
        // are both set to agree with index 1.
        viewPager.setCurrentItem(1);
        // The listener is registered after the initial setCurrentItem, so that first selection
        // does not reach MainPageListener.
        viewPager.setOnPageChangeListener(pageListener);
        indicatorImage = (ImageView) rootView.findViewById(R.id.iv_shape_circle);
        followTab = (TextView) rootView.findViewById(R.id.tv_follow);
        recommendTab = (TextView) rootView.findViewById(R.id.tv_recommend);
        recommendTab.setSelected(true);
        locationTab = (TextView) rootView.findViewById(R.id.tv_location);

        notifyPopup = rootView.findViewById(R.id.pop_main_notify);
        notifyIcon = (ImageView) rootView.findViewById(R.id.imgView_notify);
        notifyList = (ListView) rootView.findViewById(R.id.lv_notify);
        ignoreAllButton=(Button) rootView.findViewById(R.id.btn_ignore_all);
        noNoticeText=(TextView) rootView.findViewById(R.id.txt_no_notice);
        pullUpLayout = rootView.findViewById(R.id.layout_pull_up);

        gestureDetector = new GestureDetector(getActivity(), this);
        pullUpView = rootView.findViewById(R.id.view_pull_up);

        noticeDao=NoticeCache.getInstance();
        notices = noticeDao.getNotices();
        notifyAdapter = new NotifyAdapter(this);
        notifyList.setAdapter(notifyAdapter);

        // This call must come after the adapter is assigned, because updateNotifyState calls
        // notifyAdapter.notifyDataSetChanged.
        updateNotifyState();

        // Signed-out users get an invisible icon; loadNotices is what makes it visible again.
        if(!presenter.isSignedIn()){
            hideNotifyIcon();
        }

        notifyIcon.setOnClickListener(clickListener);
        ignoreAllButton.setOnClickListener(clickListener);
        rootView.findViewById(R.id.layout_top).setOnClickListener(clickListener);
        initIndicator();
        return rootView;
    }
    /**
     * Sets the popup's footer button label and the empty-text visibility from notices.size(), then
     * redraws the list rows.
     */
    final void updateNotifyState(){
        if (notices.size() > 0) {
            ignoreAllButton.setText(R.string.notify_ignore_all);
            noNoticeText.setVisibility(View.GONE);
        } else {
            ignoreAllButton.setText(R.string.notify_retraction);
            noNoticeText.setVisibility(View.VISIBLE);
        }
        notifyAdapter.notifyDataSetChanged();
    }
    /**
     * Closes the popup when it is visible and opens it otherwise. pullUp only decides whether
     * closing plays a 444 ms slide up by the popup's own height (toY of -1 relative to self);
     * opening never animates.
     */
    void togglePopup(boolean pullUp) {
        if (notifyPopup.getVisibility() == View.VISIBLE) {
            if (pullUp) {
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
                animation.setDuration(444);
                notifyPopup.startAnimation(animation);
            }
            notifyPopup.setVisibility(View.GONE);
        } else {
            showPopup();
        }
    }

    public void showPopup() {
        notifyPopup.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when the popup was visible and has now been hidden. It uses INVISIBLE,
     * which keeps the popup's layout space, unlike the GONE used by togglePopup and onPause.
     */
    public boolean dismissPopup() {
        boolean r = false;
        if (notifyPopup.getVisibility() == View.VISIBLE) {
            notifyPopup.setVisibility(View.INVISIBLE);
            r = true;
        }
        return r;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is hidden on every pause, so it is closed whenever the screen comes back.
        notifyPopup.setVisibility(View.GONE);
    }

    @Override
    protected void addViewAction() {
        followTab.setOnClickListener(clickListener);
        recommendTab.setOnClickListener(clickListener);
        locationTab.setOnClickListener(clickListener);
        pullUpLayout.setOnClickListener(clickListener);
        showRightClick(clickListener);
        pullUpView.setOnTouchListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the icon image from the current notices field without re-reading the cache.
        updateNotifyIcon();

    }
    public void hideNotifyIcon() {
        notifyIcon.setVisibility(View.INVISIBLE);
    }
    /**
     * Re-reads the cache and refreshes the popup, and also undoes hideNotifyIcon. It leaves the
     * icon image unchanged; updateNotifyIcon is what picks the image.
     */
    public void loadNotices() {
        notices = noticeDao.getNotices();
        updateNotifyState();
        if(LogUtil.enabled){
            Log.d("XX","通知总数:"+notices.size());
        }
        notifyIcon.setVisibility(View.VISIBLE);
    }
    public void updateNotifyIcon(){
        if (notices.size() > 0) {
            notifyIcon.setImageResource(R.drawable.main_notify_new);
        }else {
            notifyIcon.setImageResource(R.drawable.main_notify);
        }
    }
    /**
     * 初始化指示器位置
     */
    private void initIndicator() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        Matrix matrix = new Matrix();
        // With integer division and a width of 1080, the start x is 1080/5*2 + 1080/10 - 7 = 432 +
        // 108 - 7 = 533 px, and tabOffset becomes 216. animateIndicator's translations are
        // measured from this starting point.
        matrix.postTranslate(screenW / 5 * 2 + screenW / 10 - 7, 0);
        indicatorImage.setImageMatrix(matrix);
        tabOffset = screenW / 5;
    }

    /**
     * Resets all three tabs to size 17, then enlarges the chosen one to 19. An index outside 0 to
     * 2 leaves all three at 17.
     */
    final void updateTabTextSize(int itemIndex) {
        followTab.setTextSize(17);
        recommendTab.setTextSize(17);
        locationTab.setTextSize(17);
        switch (itemIndex) {
            case 0:
                followTab.setTextSize(19);
                break;
            case 1:
                recommendTab.setTextSize(19);
                break;
            case 2:
                locationTab.setTextSize(19);
                break;
        }
    }

    /**
     * Clears every tab's selected state first, so at most one tab ends up selected. An index
     * outside 0 to 2 leaves none selected.
     */
    final void updateTabSelection(int itemIndex) {
        followTab.setSelected(false);
        recommendTab.setSelected(false);
        locationTab.setSelected(false);
        switch (itemIndex) {
            case 0:
                followTab.setSelected(true);
                break;
            case 1:
                recommendTab.setSelected(true);
                break;
            case 2:
                locationTab.setSelected(true);
                break;
        }
    }

    /**
     * Treats tab 0 as the offset -tabOffset, tab 1 as 0 and tab 2 as +tabOffset, and slides the
     * indicator from currentTab's offset to the target's. For example, with tabOffset 216, moving
     * from tab 2 to tab 0 animates from 216 to -216.
     */
    final void animateIndicator(int itemIndex) {
        Animation animation = null;
        switch (itemIndex) {
            case 0:
                if (currentTab == 1) {
                    animation = new TranslateAnimation(0, -tabOffset, 0, 0);
                } else if (currentTab == 2) {
                    animation = new TranslateAnimation(tabOffset, -tabOffset, 0, 0);
                }
                break;
            case 1:
                if (currentTab == 0) {
                    animation = new TranslateAnimation(-tabOffset, 0, 0, 0);
                } else if (currentTab == 2) {
                    animation = new TranslateAnimation(tabOffset, 0, 0, 0);
                }
                break;
            case 2:
                if (currentTab == 0) {
                    animation = new TranslateAnimation(-tabOffset, tabOffset, 0, 0);
                } else if (currentTab == 1) {
                    animation = new TranslateAnimation(0, tabOffset, 0, 0);
                }
                break;
        }
        // fillAfter keeps the indicator drawn at the end offset after the 300 ms slide, because
        // the view itself is never moved.
        animation.setFillAfter(true);
        animation.setDuration(300);
        indicatorImage.startAnimation(animation);
        // currentTab is updated only after the switch, because the switch has to read the previous
        // tab.
        currentTab = itemIndex;
    }

    public void selectPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }

    public void refreshFollowFragment() {
        Fragment fragment = fragments.get(0);
        if (fragment instanceof AttentionVideoFragment) {
            ((AttentionVideoFragment) fragment).clearList();
        }
    }

    /**
     * Acts only when the tapped tab is already showing. A second tap within 1000 ms of the
     * recorded time scrolls that page back; otherwise the current time is recorded. For example,
     * taps at 5000 and 5600 give 600 ≤ 1000, so the page resets. The timestamp is not refreshed on
     * a reset, so a third tap at 6200 (1200 ms after 5000) is recorded again rather than
     * resetting. The casts depend on the page order set in onCreateView.
     */
    final void onTabClicked(int type) {
        switch (type) {
            case 0:
                if (viewPager.getCurrentItem() == type) {
                    if (System.currentTimeMillis() - followClickTime <= 1000) {
                        AttentionVideoFragment fragment = (AttentionVideoFragment) fragments.get(type);
                        fragment.resetScroll();
                    } else {
                        followClickTime = System.currentTimeMillis();
                    }
                }
                break;
            case 1:
                if (viewPager.getCurrentItem() == type) {
                    if (System.currentTimeMillis() - recommendClickTime <= 1000) {
                        RecommendVideoFragment fragment = (RecommendVideoFragment) fragments.get(type);
                        fragment.resetScroll();
                    } else {
                        recommendClickTime = System.currentTimeMillis();
                    }
                }
                break;
            case 2:
                if (viewPager.getCurrentItem() == type) {
                    if (System.currentTimeMillis() - locationClickTime <= 1000) {
                        StaggeredVideoFragment fragment = (StaggeredVideoFragment) fragments.get(type);
                        fragment.scrollToTop();
                    } else {
                        locationClickTime = System.currentTimeMillis();
                    }
                }
                break;
        }
    }

    /**
     * Refreshes the popup from the notices field without re-reading the cache. It switches to the
     * "new" icon when the list is non-empty and never switches back to the plain icon.
     */
    @Override
    public void showNotice(MNotice notice) {
        updateNotifyState();
        if (notices.size() > 0) {
            notifyIcon.setImageResource(R.drawable.main_notify_new);
        }
        if(LogUtil.enabled){
            Log.d("XX","有新的通知:"+notice.content+",通知总数:"+notices.size());
        }
    }

    @Override
    public void showVideo(VideoB video) {
        goTo(PlayVideoActivity.class, video);
        // Hides the popup with INVISIBLE after opening the player.
        notifyPopup.setVisibility(View.INVISIBLE);
    }
    /**
     * Passes the flag and the user id to the page at index 1, but only when that page is a
     * RecommendVideoFragment.
     */
    public void updateRecommendFragment(boolean add,int user_id) {
        Fragment fragment = fragments.get(1);
        if (fragment!=null&&fragment instanceof RecommendVideoFragment) {
            ((RecommendVideoFragment) fragment).refreshItemState(add,user_id);
        }
    }
    @Override
    public void refreshNotices(){
        // Re-reads the cache and returns the popup and icon to the empty state.
        notices = noticeDao.getNotices();
        updateNotifyState();
        updateNotifyIcon();
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean r;

        // Touches on the pull-up view reach the gesture detector only while the popup list has at
        // most 3 rows. With more rows, the method returns false without consuming the event, so
        // flings there do not toggle the popup.
        if (notifyAdapter.getCount() > 3) {
            if (LogUtil.enabled) {
                Log.d("XX", "notifyAdapter.getCount():" + notifyAdapter.getCount());
            }
            r = false;
        } else {
            r = gestureDetector.onTouchEvent(event);

        }
        return r;
    }


    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true for the down event makes onTouch consume it, so the later move and up
        // events arrive and onFling can fire.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float startY = e1.getY();
        float endY=e2.getY();

        // An upward fling counts when the finger travels more than 44 px up at a vertical speed
        // above 200 px/s. For example, a fling from y=300 to y=200 gives 100 > 44. A matching
        // downward fling is only logged.
        if (startY - endY > 44 && Math.abs(velocityY) > 200) {
            if (LogUtil.enabled) {
                Log.d("XX", "上滑速度:" + velocityY);
            }
            togglePopup(true);
        } else if ((endY - startY > 44) && Math.abs(velocityY) > 200) {
            if (LogUtil.enabled) {
                Log.d("XX", "下滑");
            }
        }
        return false;
    }

}
