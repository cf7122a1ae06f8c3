/*
 * Shows another user's profile page, with two switchable video lists ("production" and "enjoy")
 * that share one profile header, plus follow, message and menu actions. UserHomePresenter loads
 * the data and calls back into showUser, showMineList, showList, showFansCount and
 * requestDataFail, which fill the header and the two adapters' backing lists. initViews needs the
 * presenter that getPresenter creates, and addViewAction starts the first loads. Scroll events
 * from both lists come here, get passed back to the visible list, and are used to swap the in-list
 * tab bar for a pinned copy once the header scrolls under the title bar.
 */
package com.garrato.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.VideoB;
import com.app.widget.CircleImageView;
import com.garrato.callback.UserInfoView;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.pla.lib.internal.OnListScrollListener;
import com.garrato.pla.lib.internal.PLA_AbsListView;
import com.garrato.presenter.UserHomePresenter;
import com.garrato.util.AppUtils;
import com.garrato.view.XListView;
import com.garrato.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends KKBaseActivity implements View.OnClickListener, UserInfoView,
        OnListScrollListener, XListViewListener {

    /**
     * Navigation parameter read in initViews. Its user id goes to the presenter, the menu label
     * and the follow and block calls. Its status is compared with 105 to decide whether the follow
     * state is returned when the screen closes.
     */
    IdentityForm param;

    UserHomePresenter userCenterPresenter;

    ImagePresenter imagePresenter;

    /**
     * Profile last delivered through showUser. It stays null until that callback runs, so the
     * header fill, back handling and private-message click all check it first.
     */
    private UserP user;

    private Resources resources;

    private TextView titleText;

    private CircleImageView avatarImage;

    private ImageView backgroundImage;

    private TextView fansText;

    private TextView followText;

    private TextView productionTabText;

    private TextView enjoyTabText;

    private ImageView plusAttentionButton;

    private ImageView hasFollowingButton;

    private TextView introText;

    private ImageView privateLetterButton;

    private ImageView genderIcon;

    private TextView productionCount;

    private TextView enjoyCount;

    /**
     * Tab widgets from the activity layout, which belong to the pinned tab bar. The fields further
     * up that are read from the inflated header are the in-list copies, and switchTab updates both
     * sets.
     */
    private View enjoyIndicator;

    private View enjoyTabIndicatorHeader;

    private View productionTabIndicator;

    private XListView productionList;

    private XListView enjoyList;

    private View topRightButton;

    /**
     * Pinned copy of the tab bar that onScroll shows once the in-list copy (headerTabBar) has
     * scrolled up under the title bar.
     */
    private View stickyTabBar;

    private View headerTabBar;

    private View productionIndicator;

    private View productionTabHeader;

    private View enjoyTabHeader;

    private View productionTab;

    private View enjoyTab;

    private TextView productionTabLabel;

    private TextView enjoyTabLabel;

    /**
     * Title bar height in pixels (44 dp), added to the title's top edge so onScroll measures
     * against the bar's bottom edge.
     */
    private int titleBarHeight;

    /**
     * Reusable buffers for getLocationOnScreen, overwritten on every onScroll. Index 1 holds the y
     * coordinate.
     */
    private int[] headerLocation = new int[2];
    private int[] tabLocation = new int[2];

    /**
     * Starts negative so the first onScroll takes the measuring branch. After that it holds the
     * gap between the header tab bar and the title bar's bottom edge, as measured at that first
     * call.
     */
    private float scrollDistance = -12450;
    /**
     * 1 while the header tab bar sits at its measured starting point, and above 1 once it has
     * moved up past the title bar's bottom edge.
     */
    private float tabAlpha;

    private ProductPreviewAdapter productionAdapter;
    private EnjoyPreviewAdapter enjoyAdapter;

    /**
     * Loaded videos for each tab. showMineList and showList clear them on page 1 and append later
     * pages, then notify the matching adapter.
     */
    List<VideoB>    productionVideos = new ArrayList<VideoB>();
    List<VideoB>    enjoyVideos = new ArrayList<VideoB>();

    /**
     * Builds a popup that fills the screen, with a copy-id button and two cancel buttons, all
     * handled by one CopyShareClickListener that also gets the popup so it can dismiss it.
     */
    private void showMenuPopup() {
        final PopupWindow menuPopup;
        LayoutInflater inflater = getLayoutInflater();
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_usercenter_menu, null);
        View copyButton = view.findViewById(R.id.layout_pop_id);
        View cancelButton = view.findViewById(R.id.btn_pop_black);
        View cancelButton2 = view.findViewById(R.id.btn_pop_cancel);
        Button copyButtonMain = (Button) view.findViewById(R.id.btn_pop_copy_id);
        // The button label is the user_id format string filled with the viewed user's id.
        copyButtonMain.setText(String.format(getResString(R.string.usercenter_user_id), param.getUserId()));
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        // Sized to the full display, so the translucent background below covers the whole screen
        // behind the menu.
        menuPopup = new PopupWindow(view, w, h);
        menuPopup.setAnimationStyle(R.style.animation_camera_pop_menu);
        // Focusable so the popup takes key and touch input while it is shown. Outside touches do
        // not dismiss it.
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(false);
        CopyShareClickListener  copyShare = new CopyShareClickListener(this, copyButton,
                cancelButton, cancelButton2, menuPopup);
        copyButton.setOnClickListener(copyShare);
        cancelButton.setOnClickListener(copyShare);
        cancelButton2.setOnClickListener(copyShare);
        // Translucent black (ARGB alpha 0x90) that dims the screen behind the menu.
        ColorDrawable dw = new ColorDrawable(0x90000000);
        menuPopup.setBackgroundDrawable(dw);
        menuPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        // Both lists register this activity as their scroll listener, so the events are handed
        // back to whichever list is visible for its own scroll handling.
        if (enjoyList.getVisibility() == View.VISIBLE) {
            this.enjoyList.onScrollStateChanged(view, scrollState);
        }
        if (this.productionList.getVisibility() == View.VISIBLE) {
            this.productionList.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.enjoyList.getVisibility() == View.VISIBLE) {
            this.enjoyList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (this.productionList.getVisibility() == View.VISIBLE) {
            this.productionList.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Reads the header tab bar's and the title layout's positions on screen. The y values
        // decide which tab bar copy is shown.
        this.headerTabBar.getLocationOnScreen(this.headerLocation);
        this.findViewById(R.id.layout_title).getLocationOnScreen(this.tabLocation);

        // Only the first call with a positive gap fixes scrollDistance. While the measured gap is
        // 0 or less it keeps measuring and never toggles the bars.
        if (this.scrollDistance <= 0) {
            this.scrollDistance = this.headerLocation[1] - (this.tabLocation[1] + this.titleBarHeight);
        } else {
            // Example: if scrollDistance was measured as 418 and the header bar is now 82 px above
            // the title's bottom edge, the offset is -82, so tabAlpha = 1 + 82/418 ≈ 1.2. That
            // pins the sticky bar and hides the header copy. At an offset of exactly 0, tabAlpha
            // is 1, so the header copy stays visible.
            this.tabAlpha = 1 - (this.headerLocation[1] - (this.tabLocation[1] + this.titleBarHeight)) / this.scrollDistance;
            if (this.tabAlpha > 1) {
                if (this.stickyTabBar.getVisibility() != View.VISIBLE) {
                    this.stickyTabBar.setVisibility(View.VISIBLE);
                }
                if (this.headerTabBar.getVisibility() != View.INVISIBLE) {
                    this.headerTabBar.setVisibility(View.INVISIBLE);
                }
            } else {
                if (this.stickyTabBar.getVisibility() != View.INVISIBLE) {
                    this.stickyTabBar.setVisibility(View.INVISIBLE);
                }
                if (this.headerTabBar.getVisibility() != View.VISIBLE) {
                    this.headerTabBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the profile and every list, so later pages start again from page
        // 1.
        userCenterPresenter.loadUserInfo();
        userCenterPresenter.loadAll();
    }

    @Override
    public void onLoadMore() {
        // Both lists share this callback. Only a visible list that still has pages requests more.
        // Every other case stops the loading footer so it does not stay spinning.
        if (productionList.getVisibility() == View.VISIBLE && !userCenterPresenter.isMineLastPage()) {
            userCenterPresenter.loadMineList();
        } else {
            productionList.stopLoading();
        }
        if (enjoyList.getVisibility() == View.VISIBLE && !userCenterPresenter.isVideoListLastPage()) {
            userCenterPresenter.loadVideoList();
        } else {
            enjoyList.stopLoading();
        }
    }

    /**
     * 初始化所有的界面
     */
    private void initViews() {

        // The user id has to reach the presenter before any load. addViewAction runs the first
        // loads.
        param = (IdentityForm) getParam();
        userCenterPresenter.setUserId(param.getUserId());

        resources = this.getResources();
        imagePresenter = new ImagePresenter(R.drawable.avatar_default);
        this.enjoyList = (XListView) this.findViewById(R.id.gV_enjoy);
        this.productionList = (XListView) this.findViewById(R.id.gV_production);
        this.titleText = (TextView) this.findViewById(R.id.txt_top_center);
        this.topRightButton = this.findViewById(R.id.btn_top_right);
        // Converts 44 dp to pixels for this device's density.
        this.titleBarHeight = AppUtils.dp2px(this, 44);
        this.stickyTabBar = this.findViewById(R.id.linearLayout_tab);
        this.productionTab = this.findViewById(R.id.layout_production);
        this.productionTabLabel = (TextView) this.findViewById(R.id.txt_production);
        this.productionIndicator = this.findViewById(R.id.view_production);
        this.enjoyTab = this.findViewById(R.id.layout_enjoy);
        this.enjoyTabLabel = (TextView) this.findViewById(R.id.txt_enjoy);
        this.enjoyIndicator = this.findViewById(R.id.view_enjoy);

        LayoutInflater inflater = LayoutInflater.from(this);
        // One header view is inflated and shared by both lists. Its tab widgets come from this
        // view, not from the activity layout.
        View v = inflater.inflate(R.layout.activity_usercenter_header, null);
        this.avatarImage = (CircleImageView) v.findViewById(R.id.imgView_personal_avatar);
        avatarImage.setBorder(-1, AppUtils.dp2px(this, 3f));
        this.backgroundImage = (ImageView) v.findViewById(R.id.imgView_bg);
        this.fansText = (TextView) v.findViewById(R.id.tv_fans);
        this.followText = (TextView) v.findViewById(R.id.tv_follow);
        this.productionTabText = (TextView) v.findViewById(R.id.txt_production);
        this.enjoyTabText = (TextView) v.findViewById(R.id.txt_enjoy);
        this.plusAttentionButton = (ImageView) v.findViewById(R.id.btn_plus_attention);
        this.hasFollowingButton = (ImageView) v.findViewById(R.id.btn_has_following);
        this.privateLetterButton = (ImageView) v.findViewById(R.id.btn_private_letter);
        this.introText = (TextView) v.findViewById(R.id.txt_personal_introduction);
        this.genderIcon = (ImageView) v.findViewById(R.id.imgView_gender);
        this.productionCount = (TextView) v.findViewById(R.id.txt_production_num);
        this.enjoyCount = (TextView) v.findViewById(R.id.txt_enjoy_num);
        this.enjoyTabIndicatorHeader = v.findViewById(R.id.view_enjoy);
        this.productionTabIndicator = v.findViewById(R.id.view_production);
        this.headerTabBar = v.findViewById(R.id.linearLayout_tab);
        this.productionTabHeader = v.findViewById(R.id.layout_production);
        this.enjoyTabHeader = v.findViewById(R.id.layout_enjoy);

        // The same header instance is added to both lists. Only one list is visible at a time (see
        // switchTab). The header is not selectable.
        this.productionList.addHeaderView(v, null, false);
        this.productionList.setXListViewListener(this);

        this.enjoyList.addHeaderView(v, null, false);
        this.enjoyList.setXListViewListener(this);

        // Routes both lists' scroll callbacks here for the tab bar switching in onScroll.
        this.productionList.setOnScrollListener(this);
        this.enjoyList.setOnScrollListener(this);

        productionAdapter = new ProductPreviewAdapter(this);
        this.productionList.setAdapter(productionAdapter);
        enjoyAdapter = new EnjoyPreviewAdapter(this);
        this.enjoyList.setAdapter(enjoyAdapter);

        // Fills the header only if a profile is already present. Otherwise showUser fills it later
        // through refreshUserInfo.
        if(user != null){
            String description = user.getIntroduce();
            introText.setText(description);
            if(TextUtils.isEmpty(description)) {
                introText.setVisibility(View.GONE);
            } else {
                introText.setVisibility(View.VISIBLE);
            }
            fansText.setText(this.getString(R.string.fans_number, user.getFans_num()));
            followText.setText(this.getString(R.string.follow_number, user.getFollow_num()));
            fansText.setText(this.getString(R.string.fans) + user.getFans_num());
            followText.setText(this.getString(R.string.personal_attention) + user.getFollow_num());
            titleText.setText(user.getNickname());
        }
    }

    /**
     * Index 0 selects the production tab. Any other value selects enjoy. Colours and indicators
     * are updated in the header copy and the pinned copy, and only the chosen list is shown.
     */
    private void switchTab(int tabIndex) {
        if (tabIndex == 0) {
            this.productionTabText.setTextColor(resources.getColor(R.color.personal_tab_selected));
            this.productionCount.setTextColor(resources.getColor(R.color.personal_tab_selected));
            this.enjoyTabText.setTextColor(resources.getColor(R.color.personal_tab_normal));
            this.enjoyCount.setTextColor(Color.WHITE);

            this.productionTabIndicator.setVisibility(View.VISIBLE);
            this.enjoyTabIndicatorHeader.setVisibility(View.INVISIBLE);

            this.productionList.setVisibility(View.VISIBLE);
            this.enjoyList.setVisibility(View.GONE);
            // Moves the newly shown list to the other list's first visible position, so the scroll
            // depth carries over when switching tabs.
            this.productionList.setSelection(this.enjoyList.getFirstVisiblePosition());

            this.productionTabLabel.setTextColor(resources.getColor(R.color.personal_tab_selected));
            this.enjoyTabLabel.setTextColor(resources.getColor(R.color.personal_tab_normal));
            this.productionIndicator.setVisibility(View.VISIBLE);
            this.enjoyIndicator.setVisibility(View.INVISIBLE);
        } else {
            this.productionTabText.setTextColor(resources.getColor(R.color.personal_tab_normal));
            this.productionCount.setTextColor(Color.WHITE);
            this.enjoyTabText.setTextColor(resources.getColor(R.color.personal_tab_selected));
            this.enjoyCount.setTextColor(resources.getColor(R.color.personal_tab_selected));

            this.productionTabIndicator.setVisibility(View.INVISIBLE);
            this.enjoyTabIndicatorHeader.setVisibility(View.VISIBLE);

            this.productionList.setVisibility(View.GONE);
            this.enjoyList.setVisibility(View.VISIBLE);
            this.enjoyList.setSelection(this.productionList.getFirstVisiblePosition());

            this.productionTabLabel.setTextColor(resources.getColor(R.color.personal_tab_normal));
            this.enjoyTabLabel.setTextColor(resources.getColor(R.color.personal_tab_selected));
            this.productionIndicator.setVisibility(View.INVISIBLE);
            this.enjoyIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserBlocked() {
        showToast(R.string.usercenter_pull_black_user_success);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back press tears down the presenter, and only when the status is 105 and a profile
            // is loaded sends result code 106 with the current follow flag. The event is consumed
            // so the default back handling does not also run.
            userCenterPresenter.onDestroy();
            // return the follow state to the caller
            if(param.getStatus() == 105 && user != null){
                Intent result = new Intent();
                result.putExtra("followed", user.isFollowed());
                setResult(106, result);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void addViewAction() {
        // Wires every clickable view to onClick and then starts the first profile and list loads.
        this.setLeftPic(R.drawable.icon_withe_title_back, this);
        this.setRightPic(R.drawable.icon_video_title_right_white, this);
        topRightButton.setOnClickListener(this);
        this.hasFollowingButton.setOnClickListener(this);
        this.avatarImage.setOnClickListener(this);
        this.fansText.setOnClickListener(this);
        this.followText.setOnClickListener(this);
        // The header tabs and the pinned tabs share the ids layout_production and layout_enjoy, so
        // one onClick case serves each pair.
        this.productionTabHeader.setOnClickListener(this);
        this.enjoyTabHeader.setOnClickListener(this);
        this.productionTab.setOnClickListener(this);
        this.enjoyTab.setOnClickListener(this);
        this.plusAttentionButton.setOnClickListener(this);
        this.privateLetterButton.setOnClickListener(this);
        userCenterPresenter.loadUserInfo();
        userCenterPresenter.loadAll();
    }

    @Override
    protected Presenter getPresenter() {
        // Created lazily. initViews calls userCenterPresenter.setUserId, so this has to have run
        // first. In this class only getPresenter assigns the field.
        if(userCenterPresenter == null){
            userCenterPresenter = new UserHomePresenter(this);
        }
        return userCenterPresenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The content view must be set before super.onCreateContent and initViews, because
        // initViews looks views up with findViewById.
        setContentView(R.layout.activity_usercenter);
        super.onCreateContent(savedInstanceState);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fans:
                goTo(FansListActivity.class,param);
                break;
            case R.id.tv_follow:
                goTo(FollowListActivity.class,param);
                break;
            // The top-right view, the top-right button and the avatar all open the same menu
            // popup.
            case R.id.view_top_right:
            case R.id.btn_top_right:
            case R.id.imgView_personal_avatar:
                this.showMenuPopup();
                break;
            case R.id.view_top_left:
                // Title-bar back does the same result handling as onKeyDown, but it does not call
                // the presenter's onDestroy.
                if (user != null && param.getStatus() == 105) {
                    Intent result = new Intent();
                    result.putExtra("followed", user.isFollowed());
                    setResult(106, result);
                }
                finish();
                break;
            // 取消关注
            case R.id.btn_has_following:
                // The buttons and the local follow flag are flipped before the unfollow request is
                // sent, so the screen does not wait for the server.
                plusAttentionButton.setVisibility(View.VISIBLE);
                hasFollowingButton.setVisibility(View.INVISIBLE);
                user.setFollowed(false);
                userCenterPresenter.unfollowUser(String.valueOf(param.getUserId()));
                break;
            // 关注
            case R.id.btn_plus_attention:
                // The buttons only flip for a logged-in user. The follow call still goes to the
                // presenter either way.
                if(userCenterPresenter.isLoggedIn()){
                    plusAttentionButton.setVisibility(View.INVISIBLE);
                    hasFollowingButton.setVisibility(View.VISIBLE);
                }
                // If no profile has arrived yet, the presenter's user object is taken so the
                // follow flag has somewhere to be stored.
                if (user == null) {
                    user = userCenterPresenter.getUser();
                }
                user.setFollowed(true);
                userCenterPresenter.followUser(String.valueOf(param.getUserId()));
                break;
            case R.id.layout_production:
                this.switchTab(0);
                break;
            case R.id.layout_enjoy:
                this.switchTab(1);
                break;
            // 私信
            case R.id.btn_private_letter:
                // A logged-in user with a loaded profile gets a chat opened with that profile's
                // id, nickname and avatar. Without a profile nothing happens. A user who is not
                // logged in is sent to the login screen.
                if (userCenterPresenter.isLoggedIn()) {
                    if (user == null) {
                        break;
                    }
                    ChatUserB recipient = new ChatUserB(user.getId(), user.getNickname(),user.getAvatar_url());
                    userCenterPresenter.openChat(recipient);
                    goTo(PrivateMessageDetailActivity.class, null);
                } else {
                    goTo(LoginActivity.class);
                }
                break;
            case R.id.btn_pull_black:
                userCenterPresenter.blockUser(String.valueOf(param.getUserId()));
                break;
            default:
                break;
        }
    }

    private void refreshUserInfo() {
        // Does nothing until a profile is loaded. It stamps both lists' refresh time with the
        // current time and redraws the header from the profile.
        if (this.user != null) {
            this.productionList.setRefreshTime(AppUtils.getCurrentDateTime());
            this.enjoyList.setRefreshTime(AppUtils.getCurrentDateTime());

            // The avatar only needs a non-null URL, while the background is skipped for null or
            // empty URLs.
            if(user.getAvatar_url()!=null){
                imagePresenter.displayImageWithCacheable(user.getAvatar_url(), avatarImage);
            }

            if(!TextUtils.isEmpty(user.getBackground_url())){
                imagePresenter.displayImageWithCacheable(user.getBackground_url(), backgroundImage);
            }

            String description = this.user.getIntroduce();

            introText.setText(description);
            if(TextUtils.isEmpty(description)) {
                introText.setVisibility(View.GONE);
            } else {
                introText.setVisibility(View.VISIBLE);
            }
            fansText.setText(this.getString(R.string.personal_fans) + user.getFans_num());
            followText.setText(this.getString(R.string.personal_attention) + user.getFollow_num());
            titleText.setText(user.getNickname());

            // Sex value 0 shows the female icon. Every other value shows the male icon.
            if (user.getSex() == 0) {
                this.genderIcon.setImageResource(R.drawable.gender_female_big);
            } else {
                this.genderIcon.setImageResource(R.drawable.gender_male_big);
            }

            // Exactly one of the follow and unfollow buttons is visible, matching the profile's
            // follow flag.
            if (this.user.isFollowed()) {
                this.plusAttentionButton.setVisibility(View.INVISIBLE);
                this.hasFollowingButton.setVisibility(View.VISIBLE);
            } else {
                this.plusAttentionButton.setVisibility(View.VISIBLE);
                this.hasFollowingButton.setVisibility(View.INVISIBLE);
            }

        }

    }

    @Override
    public void startRequestData() {

    }

    @Override
    public void requestDataFail(String error) {
        // Stops the loading state on both lists, since the failed request could have come from
        // either one.
        showToast(error);
        productionList.stopLoading();
        enjoyList.stopLoading();
    }

    @Override
    public void showMineList(MineListP p) {
        // Page 1 (or lower) replaces the list, for the first load and for refresh. Later pages are
        // appended.
        if(p.getCurrent_page()<=1){
            productionVideos.clear();
        }
        productionVideos.addAll(p.getVideos());
        productionAdapter.notifyDataSetChanged();
        // The count label shows the presenter's total entry count, not the number of items loaded
        // so far.
        productionCount.setText(new StringBuilder().append(userCenterPresenter.getMineTotalEntries()).toString());
        productionList.stopLoading();
        // Pull-to-load-more stays enabled only while the presenter reports more pages.
        if(userCenterPresenter.isMineLastPage()) {
            productionList.setPullLoadEnable(false);
        } else {
            productionList.setPullLoadEnable(true);
        }
    }

    @Override
    public void showList(ListP p) {
        // Same paging rule as showMineList, applied to the enjoy list, its adapter and its count.
        if(p.getCurrent_page() <= 1){
            enjoyVideos.clear();
        }
        enjoyVideos.addAll(p.getVideos());
        enjoyAdapter.notifyDataSetChanged();
        enjoyCount.setText(new StringBuilder().append(userCenterPresenter.getVideoListTotalEntries()).toString());
        enjoyList.stopLoading();
        if(userCenterPresenter.isVideoListLastPage()) {
            enjoyList.setPullLoadEnable(false);
        } else {
            enjoyList.setPullLoadEnable(true);
        }

    }

    @Override
    public void showUser(UserP u) {
        // Stores the profile for the click handlers and then redraws the header from it.
        user = u;
        refreshUserInfo();
    }

    @Override
    public void showFansCount(int followNum) {
        // Negative counts are ignored. Otherwise the cached profile, if any, and the fans label
        // are both updated.
        if(followNum>=0) {
            if(user != null) {
                user.setFans_num(followNum);
            }
            this.fansText.setText(this.getString(R.string.fans_number, followNum));
        }
    }
}
