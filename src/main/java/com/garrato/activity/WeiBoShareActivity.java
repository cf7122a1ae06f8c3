/*
 * Share screen where the user picks any of five share targets and publishes a video, with optional
 * text, through SharePresenter. The VideoForm parameter supplies the video and the starting
 * selection flags. Each index of selected matches the same index in shareButtons, normalIcons and
 * pressedIcons, and toggleShare keeps a flag and its button icon in step. Results and new intents
 * coming back from the share flow are passed to the presenter, and a result also closes the screen
 * with a toast.
 */
package com.garrato.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.BaseWidget;
import com.app.ui.ViewCallback;
import com.garrato.kaka.app.R;
import com.garrato.param.VideoForm;
import com.garrato.presenter.SharePresenter;
import com.garrato.util.AppUtils;

/**
 * 
 * 说明: 分享页面
 */
public class WeiBoShareActivity extends KKBaseActivity implements View.OnClickListener, ViewCallback {

	private TextView atFriendText;
	private EditText contentEdit;
	private Resources resources;
	/**
	 * Indexes 0 to 4 line up with normalIcons, pressedIcons and selected, in the order the buttons
	 * are filled in onCreateContent.
	 */
	private Button[] shareButtons = new Button[5];
	private Button wechatTimelineButton;
	private Button wechatFriendButton;
	private Button tencentFriendsButton;
	private Button tencentQzoneButton;
	private Button sinaWeiboButton;
	private final int[] normalIcons = {
			R.drawable.selector_publish_friends_circle,
			R.drawable.selector_publish_friends,
			R.drawable.selector_publish_qq_friends,
			R.drawable.selector_publish_qq_zone,
			R.drawable.selector_publish_sina_weibo
	};
	private final int[] pressedIcons = {
			R.drawable.publish_friends_circle_pressed,
			R.drawable.publish_friends_pressed,
			R.drawable.publish_qq_friends_pressed,
			R.drawable.publish_qq_zone_pressed,          
			R.drawable.publish_sina_weibo_pressed
	};

	private Button publishButton;//分享按钮
	private ImagePresenter imagePresenter;
	private ImageView previewImage;
	private VideoB video;
	private int selectedIndex = -1;
	/**
	 * onCreateContent replaces this with form.flags itself, so toggling writes into the form's own
	 * array. That array must have at most five entries, because every index is used in the
	 * five-element arrays.
	 */
	private boolean[] selected = new boolean[5];

	private TextWatcher textWatcher = new WeiBoShareTextWatcher(this);

	@Override
	protected BaseWidget onCreateWidget() {
		return null;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_share);
		super.onCreateContent(savedInstanceState);
		this.setTitle(R.string.share);
		VideoForm form = (VideoForm) this.getParam();
		if(form == null){//无参数
			// finish() only schedules closing: the method keeps running, and selected keeps its
			// all-false default.
			finish();
		} else {
			this.selected = form.flags;
			this.video = form.video;
		}
		atFriendText = (TextView) findViewById(R.id.tv_at_friend);
		contentEdit = (EditText) findViewById(R.id.et_content);
		publishButton = (Button) findViewById(R.id.btn_publish);
		this.publishButton.setText(R.string.share);
		resources = getResources();
		wechatTimelineButton = (Button) findViewById(R.id.btn_wechat_timeline);
		wechatFriendButton = (Button) findViewById(R.id.btn_wechat_friend);
		tencentFriendsButton = (Button) findViewById(R.id.btn_tencent_friends);
		tencentQzoneButton = (Button) findViewById(R.id.btn_tencent_qqzone);
		sinaWeiboButton = (Button) findViewById(R.id.btn_publish_sina_weibo);
		shareButtons[0] = wechatTimelineButton;
		shareButtons[1] = wechatFriendButton;
		shareButtons[2] = tencentFriendsButton;
		shareButtons[3] = tencentQzoneButton;
		shareButtons[4] = sinaWeiboButton;
		//初始化分享按钮的背景图片
		for (int i=0; i<selected.length; i++) {
			// Each preset flag is cleared first so that toggleShare flips it back to true and
			// draws the pressed icon; a form with index 2 true ends with selected[2] true and
			// button 2 pressed.
			if (selected[i]) {
				selected[i] = false;
				toggleShare(i);
			}
		}
		previewImage = (ImageView) findViewById(R.id.imgView_preview);
		// Returning here skips presenter and image setup when no video was given, which finish()
		// alone would not do.
		if (video == null) {//无参数
			finish();
			return;
		}
		// Called so that sharePresenter exists; the publish click and the result callbacks use it.
		this.getPresenter();
		AppUtils.initScreenMetrics(this);
		imagePresenter = new ImagePresenter(-1);
		// The cover image is requested only when a cover URL is present; otherwise nothing is
		// loaded into the preview.
		if (!TextUtils.isEmpty(video.getCover_url())) {
			imagePresenter.displayImageWithCacheable(video.getCover_url(),
					previewImage);
		}
	}

	@Override
	protected void addViewAction() {
		this.setLeftPic(R.drawable.icon_withe_title_back, this);
		publishButton.setOnClickListener(this);
		atFriendText.setOnClickListener(this);
		contentEdit.addTextChangedListener(textWatcher);
		previewImage.setOnClickListener(this);
		wechatTimelineButton.setOnClickListener(this);
		wechatFriendButton.setOnClickListener(this);
		tencentQzoneButton.setOnClickListener(this);
		sinaWeiboButton.setOnClickListener(this);
		tencentFriendsButton.setOnClickListener(this);
	}

	/**
	 * 切换分享按钮的可点击状态icon
	 */
	private void toggleShare(int flag){
		// A set flag is cleared and gets the normal icon, and a clear flag is set and gets the
		// pressed icon.
		Drawable setDraw;
		if (selected[flag]){
			setDraw = resources.getDrawable(normalIcons[flag]);//普通状态
			selected[flag] = false;
		}else{
			setDraw = resources.getDrawable(pressedIcons[flag]);//点击状态
			selected[flag] = true;
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size here; without this the bounds stay empty and the icon does not show.
		setDraw.setBounds(0, 0, setDraw.getMinimumWidth(), setDraw.getMinimumHeight());
		shareButtons[flag].setCompoundDrawables(null, setDraw, null, null); //设置顶部图标
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.view_top_left:
			this.finish();
			break;
		case R.id.btn_wechat_timeline:
			toggleShare(0);
			break;
		case R.id.btn_wechat_friend:
			toggleShare(1);//微信好友
			break;
		case R.id.btn_tencent_friends:
			toggleShare(2);//QQ好友
			break;
		case R.id.btn_tencent_qqzone:
			toggleShare(3);//QQ空间
			break;
		case R.id.btn_publish_sina_weibo:
			toggleShare(4);//新浪微博
			break;
		case R.id.btn_publish: {//分享
			boolean flag = false;
			for(int i=0; i< selected.length; i++){//至少有一个分享按钮处于被点击
				if (selected[i]){
					flag = true;
					break;
				}
			}
			if (flag){//至少有一个分享按钮处于被点击的状态
				// Text is trimmed, and blank text leaves the video's existing content in place
				// instead of clearing it.
				String content = contentEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(content)) {
					video.setContent(content);
				}
				// The whole flag array goes to the presenter, so it receives every chosen target
				// in one call.
				sharePresenter.share(selected, video);
			}else{
				showToast(R.string.share_at_least_one);
			}
		}
		break;
		case R.id.imgView_preview:
			// Tapping the preview opens playback of the same video object.
			goTo(PlayVideoActivity.class, video);
			break;
		default: 
			break;
		}
	}

	private SharePresenter sharePresenter;
	@Override
	protected Presenter getPresenter() {
		if (sharePresenter == null) {
			sharePresenter = new SharePresenter(this);
		}
		return sharePresenter;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result, whatever its request or result code, goes to the presenter, and
		// then the screen shows a completion toast and closes.
		if (sharePresenter != null) {
			sharePresenter.handleActivityResult(requestCode, resultCode, data);
			showToast(R.string.share_over);
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (sharePresenter != null) {
			sharePresenter.handleIntent(intent);
		}
	}

}
