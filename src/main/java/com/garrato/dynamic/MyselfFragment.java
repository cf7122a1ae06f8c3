/*
 * Shows a user's profile page and routes its taps to other screens. MinePresenter fetches the user
 * when the view is created, on either pull of the scroll view and after certain returning
 * activities; answers come back through showUser, which stores the UserP and redraws every field,
 * and through showIntroduction. requestDataFinish ends the pull animation when the base class
 * reports a finished request. Background taps go through the camera flow with
 * BackgroundSaveCallback, and introduction edits through IntroductionPopup with
 * IntroductionSaveCallback; both end in presenter calls.
 */
package com.garrato.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.activity.CameraFragment;
import com.app.activity.CropActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.api.ResultCallback;
import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.UserP;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.app.widget.CircleImageView;
import com.handmark.pulltorefresh.library.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garrato.activity.EditProfileActivity;
import com.garrato.activity.FansListActivity;
import com.garrato.activity.FollowListActivity;
import com.garrato.activity.LocalWorksActivity;
import com.garrato.activity.MyFavoriteActivity;
import com.garrato.activity.MyWorkActivity;
import com.garrato.activity.SettingActivity;
import com.garrato.activity.WalletActivity;
import com.garrato.callback.MyInfoView;
import com.garrato.kaka.app.R;
import com.garrato.model.MinePresenter;
import com.garrato.param.IdentityForm;
import com.garrato.view.IntroductionPopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyselfFragment extends CameraFragment implements View.OnClickListener, OnRefreshListener2<ScrollView>, MyInfoView{
	
	/**
	 * Package-private so BackgroundSaveCallback and IntroductionSaveCallback can call it; assigned
	 * only in getPresenter.
	 */
	MinePresenter presenter;
	
	/**
	 * Last user passed to showUser; null until the first fetch answers, and the fans and attention
	 * taps do nothing while it is null.
	 */
	protected UserP user = null;
	private ImageView backgroundView;
	private CircleImageView avatarView;
	private View avatarContainer;
	private TextView introductionView;
	private ImageView genderView;
	private TextView fansCountView;
	private TextView attentionCountView;
	private TextView walletView;
	
	private View workLayout;
	private View favoriteLayout;
	private View localWorkLayout;
	private View profileLayout;
	private View settingsLayout;
	
	private View fansLayout;
	private View attentionLayout;
	private View walletLayout;
	private PullToRefreshScrollView scrollView;
	
	private ImagePresenter imagePresenter;
	
	private Resources resources;
	
	/**
	 * Pencil icon for an empty introduction, decoded on first need and reused afterwards.
	 */
	private Drawable pencilDrawable = null;
	/**
	 * Besides the base handling, ends the scroll view's refresh state so the pull indicator goes
	 * away.
	 */
	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		scrollView.onRefreshComplete();
	}
	/**
	 * Creates the MinePresenter on the first call only, so every later call returns the same
	 * instance.
	 */
	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new MinePresenter(this);
		}
		return presenter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for the pencil drawable and for decoding the default background bitmap.
		resources = getResources();
        View contentView = inflater.inflate(R.layout.fragment_myself, null);

        backgroundView = (ImageView) contentView.findViewById(R.id.imgView_bg);
        avatarContainer= contentView.findViewById(R.id.view_personal_avatar);
        avatarView = (CircleImageView) contentView.findViewById(R.id.imgView_personal_avatar);
        avatarView.setBorder(-1, 5);
        fansCountView = (TextView) contentView.findViewById(R.id.txt_fans);
        attentionCountView = (TextView) contentView.findViewById(R.id.txt_attention);
        introductionView = (TextView)contentView.findViewById(R.id.txt_personal_introduction);
        walletView = (TextView) contentView.findViewById(R.id.txt_wallet);
        genderView = (ImageView) contentView.findViewById(R.id.imgView_gender);
        
        workLayout = contentView.findViewById(R.id.ll_my_work);
        favoriteLayout = contentView.findViewById(R.id.ll_my_favorite_works);
        localWorkLayout = contentView.findViewById(R.id.ll_local_work_set);
        profileLayout = contentView.findViewById(R.id.ll_my_profile);
        settingsLayout = contentView.findViewById(R.id.ll_settings);
        
        fansLayout = contentView.findViewById(R.id.ll_fans);
        attentionLayout = contentView.findViewById(R.id.ll_attention);
        walletLayout  = contentView.findViewById(R.id.ll_wallet);
        scrollView = ((PullToRefreshScrollView) contentView.findViewById(R.id.scrollView));
		
        // Both pull directions are enabled, and the two pull handlers below both just refetch the
        // user.
        scrollView.setMode(Mode.BOTH);
        
        scrollView.setOnRefreshListener(this);
		// Removes the indicator icon from the pull loading layouts.
		scrollView.getLoadingLayoutProxy().setLoadingDrawable(null);

		imagePresenter = new ImagePresenter(R.drawable.avatar_default);
        
        setRootView(contentView);
        // Uses the field directly, so getPresenter must already have run; otherwise this throws
        // NullPointerException.
        presenter.fetchUserInfo();
        return contentView;
    }
	
	/**
	 * Lets other classes trigger the same user refetch the pull handlers use.
	 */
	public void refreshData() {
		presenter.fetchUserInfo();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		presenter.fetchUserInfo();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		presenter.fetchUserInfo();
	}
	/**
	 * This fragment is the one listener for every tap target; onClick tells them apart by view id.
	 */
	@Override
	protected void addViewAction() {
		
    	backgroundView.setOnClickListener(this);
        
        avatarView.setOnClickListener(this);

        introductionView.setOnClickListener(this);

		avatarContainer.setOnClickListener(this);
        
		workLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        localWorkLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        
        fansLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        
        showRightClick(this);
	}
	
	/**
	 * Does nothing while user is null. Empty URLs fall back to bundled images, and the
	 * introduction's icon is cleared only when text is present, so an empty introduction keeps
	 * whatever icon it already had.
	 */
	private void refreshUserInfo() {
		if (user != null) {
			if(!TextUtils.isEmpty(user.getBackground_url())) {
				imagePresenter.displayImageWithNoCache(user.getBackground_url(),backgroundView);
			}
			else {
				backgroundView.setImageResource(R.drawable.personal_bg);
			}

			if(!TextUtils.isEmpty(user.getAvatar_url())) {
				imagePresenter.displayImageWithNoCache(user.getAvatar_url(),avatarView);
			}
			else {
				avatarView.setImageResource(R.drawable.avatar_default);
			}

			introductionView.setText(user.getIntroduce());
			if(!TextUtils.isEmpty(user.getIntroduce())) {
				introductionView.setCompoundDrawables(null, null, null, null);
			}
			// The int is turned into a String first because TextView.setText(int) would treat it
			// as a resource id.
			fansCountView.setText("" + user.getFans_num());
			attentionCountView.setText("" + user.getFollow_num());
			// Shows the balance's string form followed by the recharge_yuan text.
			walletView.setText(user.getBalance()+getString(R.string.recharge_yuan));

			setTitle(user.getNickname());
			// Sex 0 shows the female icon; any other value shows the male icon.
			if (user.getSex() == 0) {
				genderView.setImageResource(R.drawable.gender_female_big);
			} else {
				genderView.setImageResource(R.drawable.gender_male_big);
			}
		}
	}
	
	/**
	 * Required by MyInfoView; this screen ignores the result.
	 */
	@Override
	public void showMineList(MineListP mineList) {
		
	}
	/**
	 * Required by MyInfoView; this screen ignores the result.
	 */
	@Override
	public void showList(ListP list) {
		
	}

	/**
	 * Unlike refreshUserInfo, this also adds the pencil icon when the text is empty or null.
	 */
	@Override
	public void showIntroduction(String introduce) {
		introductionView.setText(introduce);
		if(!TextUtils.isEmpty(introduce)) {
			introductionView.setCompoundDrawables(null, null, null, null);
		}
		else {
			// An empty introduction shows a pencil icon as an edit hint
			if(pencilDrawable==null) {
				pencilDrawable = resources.getDrawable(R.drawable.personal_pencil);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its natural size once here.
				pencilDrawable.setBounds(0, 0, pencilDrawable.getMinimumWidth(),pencilDrawable.getMinimumHeight());
			}
			introductionView.setCompoundDrawables(pencilDrawable, null, null, null);
		}
	}

	/**
	 * Passed to takePicture when the background is tapped; one instance per fragment.
	 */
	private ResultCallback<String> backgroundCallback = new BackgroundSaveCallback(this);

	@Override
	public void showUser(UserP user) {
		// Stored so the fans and attention taps can read the user's id later.
		this.user = user;
		refreshUserInfo();
	}

	/**
	 * Overrides the camera fragment's hook; the upload starts only after the stream is flushed and
	 * closed.
	 */
	@Override
	protected void setNormalImage(){
		// Writes the default background to the picture file and uploads it as the background
		File file = new File(VideoPaths.getPicturePath(true));
		Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.personal_bg);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Runs only when writing the file did not throw.
		presenter.uploadImage("background", VideoPaths.getPicturePath(false));
	}

	/**
	 * Routes by view id; ids not listed fall through with no action.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.imgView_bg:
				takePicture(backgroundCallback, CropActivity.class, 0);
				break;
			case R.id.imgView_personal_avatar:
			// Tapping the avatar image or its container both open the profile editor, as the
			// profile row does.
			case R.id.view_personal_avatar:
				openEditProfile();
				break;
			case R.id.txt_personal_introduction:
				// The popup opens prefilled with the shown introduction text, at the bottom centre
				// of the window; its listener is set after showing.
				final IntroductionPopup popup = new IntroductionPopup(getActivity(), introductionView.getText().toString());
				popup.showAtLocation(introductionView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				popup.setListener(new IntroductionSaveCallback(this));
				break;
			case R.id.ll_attention:
				// Skipped until a user has loaded, since the list needs the user's id; request
				// code 460 lets a RESULT_OK return refetch the user.
				if (user != null) {
					goToForResult(FollowListActivity.class, new IdentityForm(user.getId()),
							460);
				}
				break;
			case R.id.ll_fans:
				if (user != null) {
					goToForResult(FansListActivity.class, new IdentityForm(user.getId()),
							460);
				}
				break;
			case R.id.ll_wallet:
				// Needs no loaded user, so it opens even before the first fetch; the same 460
				// refetch rule applies.
				goToForResult(WalletActivity.class, null, 460);
				break;
			case R.id.ll_my_profile:
				openEditProfile();
				break;
			// Plain navigation; returning from these screens triggers no refetch here.
			case R.id.ll_my_work:
				goTo(MyWorkActivity.class);
				break;
			case R.id.ll_my_favorite_works:
				goTo(MyFavoriteActivity.class);
				break;
			case R.id.ll_local_work_set:
				goTo(LocalWorksActivity.class);
				break;
			case R.id.ll_settings:
				goTo(SettingActivity.class);
				break;
		}
	}

	/**
	 * Passes the presenter's current user with request code 2.
	 */
	private void openEditProfile() {
		goToForResult(EditProfileActivity.class,
				presenter.getCurrentUser(), 2);
	}

	/**
	 * Refetches when resultCode is 2 from any request, or when request 460 ends with RESULT_OK;
	 * for example request 460 returning RESULT_CANCELED refetches nothing. super runs afterwards
	 * in every case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Logs both codes only while LogUtil.enabled is true.
		if (LogUtil.enabled) {
			Log.d("XX", "requestCode:" + requestCode + ",resultCode:" + resultCode);
		}
		if (resultCode == 2) {
			presenter.fetchUserInfo();
		} else if (requestCode == 460 && resultCode == Activity.RESULT_OK) {
			presenter.fetchUserInfo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
