/*
 * Shows a user's profile above two switchable lists, the user's own videos and liked videos, both
 * fed by one MinePresenter. A single header view with avatar, background, counts and a tab strip
 * is added to both XListViews; selectTab shows one list and hides the other. A copy of the tab
 * strip in the activity layout replaces the header's strip once scrolling carries it under the
 * title bar. showUser, showMineList and showList receive presenter results, pull-to-refresh and
 * load-more are routed to the visible list, and result codes from launched screens either reload
 * the user or remove the item at currentPosition.
 */
package com.garrato.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.CropActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.api.ResultCallback;
import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.VideoB;
import com.app.util.VideoPaths;
import com.app.widget.CircleImageView;
import com.garrato.activity.base.DrawerCameraActivity;
import com.garrato.callback.MyInfoView;
import com.garrato.kaka.app.R;
import com.garrato.model.MinePresenter;
import com.garrato.param.IdentityForm;
import com.garrato.pla.lib.internal.OnListScrollListener;
import com.garrato.pla.lib.internal.PLA_AbsListView;
import com.garrato.util.AppUtils;
import com.garrato.view.IntroductionPopup;
import com.garrato.view.XListView;
import com.garrato.view.XListViewListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PersonalActivity extends DrawerCameraActivity implements
		View.OnClickListener, MyInfoView,
		OnListScrollListener, XListViewListener {
	/**
	 * 44dp in pixels, set in onCreateContent; the sticky-tab trigger line lies this far below the
	 * title bar's top.
	 */
	private int tabBarHeight;
	/**
	 * 0 while the header tab sits where it was first measured, 1 at the trigger line, above 1 once
	 * past it.
	 */
	private float scrollRatio;
	
	/**
	 * Tab strip inside the shared header; stickyTabBar is the copy in the activity layout using
	 * the same ids.
	 */
	private View stickyTab;
	private View productionTabLayout;// tab卡
	private TextView productionTabText;
	private View productionTabIndicator;
	private View enjoyTabLayout;
	private TextView enjoyTabText;
	private View enjoyTabIndicator;
	private View stickyTabBar;
	private View productionTabLayoutTop;// tab卡
	private TextView productionTabTextTop;
	private View productionIndicatorTop;
	private View enjoyTabLayoutTop;
	private TextView enjoyTabTextTop;
	private View enjoyIndicatorTop;
	// 当前被点击条目的位置
	int currentPosition;
	private UserP user;
	private View headerView;
	private CircleImageView avatarView;
	private TextView fansText;// 粉丝数控件
	private RelativeLayout introductionLayout;// 签名控件
	private TextView introductionText;
	private TextView followText;
	/**
	 * Set only by getPresenter; used by both lists, the header and the result handlers.
	 */
	MinePresenter presenter2;
	private XListView productionList;
	private PersonalProductAdapter productionAdapter;
	private XListView enjoyList;
	private PersonalEnjoyAdapter enjoyAdapter;
	ImagePresenter imagePresenter;

	private ImageView genderIcon;
	private TextView productionCountText;
	private TextView enjoyCountText;

	private Resources resources;
	private ImageView backgroundView;
	/**
	 * Backing lists for the two tabs, replaced or extended by showMineList and showList and
	 * shortened by the remove methods.
	 */
	List<VideoB> productionVideos = new ArrayList<VideoB>();
	List<VideoB> enjoyVideos = new ArrayList<VideoB>();

	/**
	 * Both lists use this activity as scroll listener, so each event is passed on only to a
	 * visible list's own handler.
	 */
	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		if (enjoyList.getVisibility() == View.VISIBLE) {
			enjoyList.onScrollStateChanged(view, scrollState);
		}
		if (productionList.getVisibility() == View.VISIBLE) {
			productionList.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Reused on every scroll so location lookups allocate nothing; index 1 holds the on-screen y.
	 */
	private int[] stickyTabLocation = new int[2];// 添加tab位置坐标
	private int[] headerLocation = new int[2];// 添加headerView内容部分

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (enjoyList.getVisibility() == View.VISIBLE) {
			enjoyList
					.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (productionList.getVisibility() == View.VISIBLE) {
			productionList
					.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		// While tabOffset is 0 or below, a scroll only records the gap between the header tab and
		// the trigger line; later scrolls compare against it. Example: first gap 300, then a gap
		// of 150 gives scrollRatio 0.5 and the header tab stays, while -10 gives about 1.03, so
		// the top bar appears and the header tab hides.
		stickyTab.getLocationOnScreen(stickyTabLocation);
		findViewById(R.id.layout_title).getLocationOnScreen(headerLocation);
		if (tabOffset <= 0) {
			tabOffset = stickyTabLocation[1]
					- (headerLocation[1] + tabBarHeight);
		} else {
			scrollRatio = 1 - (float) (stickyTabLocation[1] - (headerLocation[1] + tabBarHeight))
					/ tabOffset;
			if (scrollRatio > 1) {
				if (stickyTabBar.getVisibility() != View.VISIBLE) {
					stickyTabBar.setVisibility(View.VISIBLE);
				}
				if (stickyTab.getVisibility() != View.INVISIBLE) {
					// INVISIBLE rather than GONE keeps the header tab's space, so the header
					// height and the measured positions do not shift.
					stickyTab.setVisibility(View.INVISIBLE);
				}
			} else {
				if (stickyTabBar.getVisibility() != View.INVISIBLE) {
					stickyTabBar.setVisibility(View.INVISIBLE);
				}
				if (stickyTab.getVisibility() != View.VISIBLE) {
					stickyTab.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Writes the bundled default background to the picture path as a PNG, then sends the profile
	 * update. Write errors are printed and no update is sent.
	 */
	@Override
	protected void onNormalPictureSelected() {
		File file = new File(VideoPaths.getPicturePath(true));
		Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.personal_bg);
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		presenter2.uploadImage("background", VideoPaths.getPicturePath(false));
		
	}

	@Override
	public void onRefresh() {
		presenter2.fetchUserInfo();
		presenter2.refreshAll();
	}

	@Override
	public void onLoadMore() {
		// Each list is handled separately: a visible list that is not on its last page loads the
		// next one, and in any other case, including a hidden list, stopRefreshAndLoadMore is
		// called on it.
		if (productionList.getVisibility() == View.VISIBLE && !presenter2.isMineLastPaged()) {
			presenter2.loadMoreMine();
		} else {
			productionList.stopRefreshAndLoadMore();
		}
		if (enjoyList.getVisibility() == View.VISIBLE && !presenter2.isVideoLastPaged()) {
			presenter2.loadMoreVideos();
		} else {
			enjoyList.stopRefreshAndLoadMore();
		}
	}

	@Override
	protected Presenter getPresenter() {
		// Created lazily; onCreateContent and addViewAction use the field directly.
		if (presenter2 == null) {
			presenter2 = new MinePresenter(this);
		}
		return presenter2;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_personal);
		super.onCreateContent(savedInstanceState);
		AppUtils.initScreenMetrics(this);
		// Converted after initScreenMetrics; the result places the sticky-tab trigger line below
		// the title bar's top.
		this.tabBarHeight = AppUtils.dp2px(this, 44f);
		resources = getResources(); 
		imagePresenter = new ImagePresenter(R.drawable.test_preview);
		productionList = (XListView) findViewById(R.id.gV_production);
		enjoyList = (XListView) findViewById(R.id.gV_enjoy);
		// ====header===
		headerView = LayoutInflater.from(this).inflate(
				R.layout.fragment_personal_header, null);
		backgroundView = (ImageView) headerView
				.findViewById(R.id.imgView_bg);
		avatarView = (CircleImageView) headerView
				.findViewById(R.id.imgView_personal_avatar);
		avatarView.setBorder(Color.WHITE, AppUtils.dp2px(this, 3f));
		
		fansText = (TextView) headerView
				.findViewById(R.id.tv_fans);
		followText = (TextView) headerView
				.findViewById(R.id.tv_follow);
		introductionLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_personal_introduction);// 签名父容器
		introductionText = (TextView) headerView
				.findViewById(R.id.txt_personal_introduction);// 签名内容

		genderIcon = (ImageView) headerView
				.findViewById(R.id.imgView_gender);

		productionCountText = (TextView) headerView
				.findViewById(R.id.txt_production_num);
		enjoyCountText = (TextView) headerView
				.findViewById(R.id.txt_enjoy_num);

		stickyTab = headerView.findViewById(R.id.linearLayout_tab);
		productionTabLayout = headerView.findViewById(R.id.layout_production);
		productionTabText = (TextView) headerView
				.findViewById(R.id.txt_production);
		productionTabIndicator = headerView
				.findViewById(R.id.view_production);
		enjoyTabLayout = headerView.findViewById(R.id.layout_enjoy);
		enjoyTabText = (TextView) headerView.findViewById(R.id.txt_enjoy);
		enjoyTabIndicator = headerView.findViewById(R.id.view_enjoy);

		// The header is not yet attached to a list here, so these ids, shared with the header's
		// strip, resolve to the copy in the activity layout.
		stickyTabBar = findViewById(R.id.linearLayout_tab);
		productionTabLayoutTop = findViewById(R.id.layout_production);
		productionTabTextTop = (TextView) findViewById(R.id.txt_production);
		productionIndicatorTop = findViewById(R.id.view_production);
		enjoyTabLayoutTop = findViewById(R.id.layout_enjoy);
		enjoyTabTextTop = (TextView) findViewById(R.id.txt_enjoy);
		enjoyIndicatorTop = findViewById(R.id.view_enjoy);

		// 为gridView添加header
		productionList.addHeaderView(headerView, null, false);
		// Both lists get the same header and this activity as refresh and scroll listener.
		productionList.setXListViewListener(this);
		enjoyList.addHeaderView(headerView, null, false);
		enjoyList.setXListViewListener(this);
		productionList.setOnScrollListener(this);
		enjoyList.setOnScrollListener(this);

		productionAdapter = new PersonalProductAdapter(this,this);
		productionList.setAdapter(productionAdapter);

		enjoyAdapter = new PersonalEnjoyAdapter(this,this);
		enjoyList.setAdapter(enjoyAdapter);
		
		// Only the profile is requested here; the list pages are requested by refreshAll in
		// addViewAction.
		presenter2.fetchUserInfo();
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		
		setLeftPic(R.drawable.icon_withe_title_back, this);
		
		backgroundView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		fansText.setOnClickListener(this);
		followText.setOnClickListener(this);
		// Header and top-bar tabs share ids, so one onClick case serves each pair.
		productionTabLayout.setOnClickListener(this);
		enjoyTabLayout.setOnClickListener(this);
		productionTabLayoutTop.setOnClickListener(this);
		enjoyTabLayoutTop.setOnClickListener(this);
		introductionLayout.setOnClickListener(this);
		
		presenter2.refreshAll();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_follow:// 关注
			// user is set by showUser; until it arrives, follow and fans clicks do nothing.
			if (user == null) {
				break;
			}
			goTo(FollowListActivity.class, new IdentityForm(user.getId()));
			break;
		case R.id.layout_production:// 点击tab卡我的作品
			selectTab(0);
			break;
		case R.id.layout_enjoy:// 点击tab卡我喜欢的
			selectTab(1);
			break;
		case R.id.imgView_bg:// 背景图片
			// The chosen picture's result is delivered to backgroundCallback.
			takePicture(backgroundCallback, CropActivity.class, 0);
			break;
		case R.id.imgView_personal_avatar:// 头像跳转
			editProfile();
			break;
		case R.id.rl_personal_introduction:// 点击个人简介（可点击跳转）
			// The popup starts with the introduction as shown and reports changes through
			// PersonalSignatureCallback.
			IntroductionPopup window = new IntroductionPopup(this, introductionText.getText().toString());
			window.showAtLocation(introductionLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			window.setListener(new PersonalSignatureCallback(this));
			break;
		case R.id.tv_fans:// 粉丝
			if (user == null) {
				break;
			}
			goTo(FansListActivity.class, new IdentityForm(user.getId()));
			break;
		case R.id.view_top_right:
			goTo(SettingActivity.class);
			break;
		case R.id.view_top_left:
			finish();
			break;
			
		default:
			break;
		}
	}

	private void editProfile() {
		// Opens the editor with the presenter's current user; onActivityResult fetches the user
		// again when a result code of 2 comes back.
		goToForResult(EditProfileActivity.class,presenter2.getCurrentUser(),2);
	}

	/**
	 * Loaded once by showIntroduction and reused afterwards.
	 */
	private Drawable pencilDrawable = null;
	private ResultCallback<String> backgroundCallback = new PersonalBackgroundCallback(this);

	/**
	 * While user is null only the refresh times change. The background is loaded only for a
	 * non-empty URL and the avatar for a non-null one; sex 0 picks the female icon and any other
	 * value the male icon.
	 */
	private void updateProfileView() {
		// 修改刷新时间
		productionList.setRefreshTime(AppUtils.getCurrentDateTime());
		enjoyList.setRefreshTime(AppUtils.getCurrentDateTime());
		if (user != null) {
			if (!TextUtils.isEmpty(user.getBackground_url())) {
				imagePresenter.displayImageWithNoCache(user.getBackground_url(), backgroundView);
			}
			if (user.getAvatar_url() != null) {
				imagePresenter.displayImageWithNoCache(user.getAvatar_url(), avatarView);
			}
			introductionText.setText(user.getIntroduce());

			// Only a non-empty text clears the pencil; for an empty one the drawable already on
			// the view is left as is.
			if (!TextUtils.isEmpty(user.getIntroduce())) {
				introductionText.setCompoundDrawables(null, null, null, null);
			}
			fansText.setText(getString(R.string.personal_fans)
					+ user.getFans_num());
			followText.setText(getString(R.string.personal_attention)
					+ user.getFollow_num());
			setTitle(user.getNickname());
			if (user.getSex() == 0) {
				genderIcon.setImageResource(R.drawable.gender_female_big);
			} else {
				genderIcon.setImageResource(R.drawable.gender_male_big);
			}
		}
	}

	// 负值表示尚未测量
	private float tabOffset = -12450f;
	
	/**
	 * Index 0 shows the production list and any other index the enjoy list; the header and top-bar
	 * strips are restyled identically, and the unselected tab's count turns white.
	 */
	private void selectTab(int index) {
		if (index == 0) {
			productionTabText.setTextColor(resources
					.getColor(R.color.personal_tab_selected));
			productionCountText.setTextColor(resources
					.getColor(R.color.personal_tab_selected));
			enjoyTabText
					.setTextColor(resources.getColor(R.color.personal_tab_normal));
			enjoyCountText.setTextColor(Color.WHITE);
			productionTabIndicator.setVisibility(View.VISIBLE);
			enjoyTabIndicator.setVisibility(View.INVISIBLE);
			// GONE takes the hidden list out of layout, and the visibility checks in the scroll
			// and load-more handlers then skip it.
			productionList.setVisibility(View.VISIBLE);
			enjoyList.setVisibility(View.GONE);
			// 滚动到上一个list的位置
			productionList.setSelection(enjoyList.getFirstVisiblePosition());

			productionTabTextTop.setTextColor(resources
					.getColor(R.color.personal_tab_selected));
			enjoyTabTextTop
					.setTextColor(resources.getColor(R.color.personal_tab_normal));
			productionIndicatorTop.setVisibility(View.VISIBLE);
			enjoyIndicatorTop.setVisibility(View.INVISIBLE);
		} else {
			productionTabText
					.setTextColor(resources.getColor(R.color.personal_tab_normal));
			productionCountText.setTextColor(Color.WHITE);
			enjoyTabText.setTextColor(resources.getColor(R.color.personal_tab_selected));
			enjoyCountText.setTextColor(resources
					.getColor(R.color.personal_tab_selected));
			productionTabIndicator.setVisibility(View.INVISIBLE);
			enjoyTabIndicator.setVisibility(View.VISIBLE);
			productionList.setVisibility(View.GONE);
			enjoyList.setVisibility(View.VISIBLE);

			// 滚动到上一个list的位置
			enjoyList.setSelection(productionList.getFirstVisiblePosition());

			productionTabTextTop
					.setTextColor(resources.getColor(R.color.personal_tab_normal));
			enjoyTabTextTop.setTextColor(resources
					.getColor(R.color.personal_tab_selected));
			productionIndicatorTop.setVisibility(View.INVISIBLE);
			enjoyIndicatorTop.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void requestDataFail(String errorReason) {
		// Either list may have been loading, so both indicators are stopped.
		showToast(errorReason);
		productionList.stopRefreshAndLoadMore();
		enjoyList.stopRefreshAndLoadMore();
	}
	
	@Override
	public void showMineList(MineListP mineListP) {
		// Page 1 or lower replaces productionVideos and later pages append; the count label shows
		// the presenter's total, not the list size.
		if(mineListP.getCurrent_page()<=1){
			productionVideos.clear();
		}
		productionVideos.addAll(mineListP.getVideos());
		productionAdapter.notifyDataSetChanged();
		
		productionCountText.setText(presenter2.getMineTotal()+"");
		productionList.stopRefreshAndLoadMore();
		// Pull-to-load is offered only while more pages remain.
		if (presenter2.isMineLastPaged()) {
			productionList.setPullLoadEnable(false);
		} else {
			productionList.setPullLoadEnable(true);
		}
	}
	
	/**
	 * Removes by index at currentPosition, which both tabs share, so it must hold a production
	 * position when this runs.
	 */
	public void removeProductionItem() {
		productionVideos.remove(currentPosition);
		productionAdapter.notifyDataSetChanged();
	}

	/**
	 * Same as above for the enjoy list, triggered by result code 104.
	 */
	public void removeEnjoyItem(){
		enjoyVideos.remove(currentPosition);
		enjoyAdapter.notifyDataSetChanged();
	}

	@Override
	public void showList(ListP p) {
		// Page 1 or lower replaces enjoyVideos; later pages append, and the count shows the
		// presenter's video total.
		if (p.getCurrent_page()<=1) {
			enjoyVideos.clear();
		}
		enjoyVideos.addAll(p.getVideos());
		enjoyAdapter.notifyDataSetChanged();

		enjoyCountText.setText(presenter2.getVideoTotal()+"");
		enjoyList.stopRefreshAndLoadMore();
		if (presenter2.isVideoLastPaged()) {
			enjoyList.setPullLoadEnable(false);
		} else {
			enjoyList.setPullLoadEnable(true);
		}
	}

	@Override
	public void showUser(UserP user) {
		// Stored before the view update so the fans and follow clicks can read its id.
		this.user = user;
		updateProfileView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only resultCode is checked: 2 reloads the user, 102 removes the current production item,
		// 104 the current enjoy item, and others only reach the base class.
		if (resultCode == 2) {
			presenter2.fetchUserInfo();
		} else if (resultCode == 102) {
			removeProductionItem();
		} else if (resultCode == 104) {
			removeEnjoyItem();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showIntroduction(String introduction) {
		introductionText.setText(introduction);
		if (!TextUtils.isEmpty(introduction)) {
			introductionText.setCompoundDrawables(null, null, null, null);
		} else {
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size once, when it is first loaded.
			if (pencilDrawable == null) {
				pencilDrawable = resources
						.getDrawable(R.drawable.personal_pencil);
				pencilDrawable.setBounds(0, 0,
						pencilDrawable.getMinimumWidth(),
						pencilDrawable.getMinimumHeight());
			}
			introductionText.setCompoundDrawables(pencilDrawable, null, null,
					null);
		}
	}

}
