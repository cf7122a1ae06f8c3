/*
 * Plays one video in the header of a swipeable comment list and handles liking, following,
 * sharing, rewarding, reporting and commenting on it. A PlayPresenter carries out the network and
 * player work, and it calls back through the PlayView methods here, such as bindVideo,
 * onLikeSuccess or onCommentSent, to update the views and the cached VideoB. Click, swipe, menu
 * and text events go to small listener classes built with this activity, and they call back into
 * the package-level methods such as toggleLike or toggleSharePopup. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, and exitPage or onExitRequested choose the
 * result returned to the caller according to fromSource.
 */
package com.garrato.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.model.protocol.PaymentList;
import com.app.model.protocol.bean.ReportVideoType;
import com.app.model.protocol.bean.VideoB;
import com.app.util.LogUtil;
import com.app.widget.CircleImageView;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garrato.adapter.CommentAdapter;
import com.garrato.callback.PlayView;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.param.IndexHolder;
import com.garrato.param.PaymentForm;
import com.garrato.presenter.PlayPresenter;
import com.garrato.presenter.WeiXinPresenter;
import com.garrato.util.AppUtils;
import com.garrato.view.PlayVideoTextureView;
import com.garrato.view.RoundCornerProgressBar;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PlayVideoActivity extends KKBaseActivity implements AbsListView.OnScrollListener, PlayView
{
    private SwipeMenuListView commentList;
    private PlayVideoTextureView videoView;
    private CircleImageView avatarView;
    private ImageView coverImage = null;
    /**
     * Before bindVideo runs, the header views show whatever the layout holds.
     */
    private TextView commentCountText;  // 评论数
    private TextView likeCountText;  // 喜欢数
    private TextView rewardCountText;
    private ImageView  likeIcon;
    private ImageView shareIcon;
    private ImageView rewardIcon;
    private TextView followText;
    EditText commentInput;
    private TextView contentText;
    private TextView sendMessageText;
    private View headerView;
    private Button shareWechatTimelineButton;
    private Button shareWechatFriendButton;
    private Button shareQzoneButton;
    private Button shareQqButton;
    private Button shareWeiboButton;
    private Button copyButton;
    private Button saveButton;
    private Button cancelShareButton;
    ImageView doubleClickIcon;
    private CommentAdapter commentAdapter;
    PopupWindow sharePopup;
    Dialog rewardDialog;
    EditText rewardMoneyInput;
    WeiXinPresenter weiXinPresenter;
    // 当前候评论回复的id。
    long replyId;
    /**
     * This is copied from the video in onCreateContent. It is compared with 101, 103 and 107 to
     * pick the result code given back on exit.
     */
    private int fromSource;
    long lastTapTime;
    VideoB video;
    String shareType;
    PlayPresenter presenter;
    private ImagePresenter imagePresenter;
    /**
     * This stays false until the first scroll-state change, so onScroll ignores the calls the list
     * makes during its first layout and does not pause or resume the player before the user
     * scrolls.
     */
    private boolean scrolling = false;
    private RoundCornerProgressBar playProgressBar = null;

    /**
     * These listeners are built while the fields are initialised, before onCreate. Each keeps a
     * reference to this activity and calls back into it.
     */
    SwipeMenuListView.OnMenuItemClickListener menuItemListener= new PlayVideoCommentMenuListener(this);
    SwipeMenuCreator menuCreator = new PlayVideoMenuCreator(this);
    SwipeMenuListView.OnSwipeListener swipeListener = new PlayVideoCommentTouchListener(this);
    AdapterView.OnItemClickListener itemClickListener= new CommentItemClickListener(this);
    private View.OnClickListener clickListener = new PlayVideoClickListener(this);
    private DialogInterface.OnCancelListener cancelListener = new PlayVideoCancelListener(this);
    private TextWatcher textWatcher = new DecimalInputWatcher(this);
    /**
     * 由于头部的进度条初始化时间是不确定的，这时候获取不到进度条的对象，
     * 所以先保存下来，等初始化完之后就直接隐藏
     */
    private boolean progressHidden = false;


    @Override
    protected Presenter getPresenter()
    {
        // The presenter is created once, on first request. onCreateContent uses the field
        // directly, so this method must have run before it.
        if (presenter == null) {
            presenter = new PlayPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState)
    {
        video = (VideoB) getParam();
        // Without a VideoB parameter there is nothing to play, so the page closes before any
        // layout is set.
        if (video == null) {
            finish();
            return;
        }
        presenter.setVideo(video, this);
        fromSource = video.getFrom();
        AppUtils.initScreenMetrics(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_play_vedio);
        super.onCreateContent(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        imagePresenter = new ImagePresenter(-1);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_play_video_head, null);
        coverImage = (ImageView) headerView.findViewById(R.id.img_video_pic);
        videoView = (PlayVideoTextureView) headerView.findViewById(R.id.tv_play_video);
        // The player is given the video's reported size and the cover image, so it can size itself
        // and hide or show the cover through hideCoverImage and showCoverImage.
        videoView.init(presenter, video.getWidth(), video.getHeight(), coverImage);
        playProgressBar = (RoundCornerProgressBar) headerView.findViewById(R.id.progress_play);
        // Progress uses a 0 to 10000 scale, so 5000 means half played.
        playProgressBar.setMax(10000.f);
        // This applies a hide request that reached updatePlayProgress before the bar existed.
        if (progressHidden) {
            playProgressBar.setVisibility(View.GONE);
        }
        imagePresenter.displayImageWithCacheable(video.getCover_url(), coverImage);
        commentCountText = (TextView) headerView.findViewById(R.id.tv_comment_count);
        likeCountText = (TextView) headerView.findViewById(R.id.tv_like_count);
        contentText = (TextView) headerView.findViewById(R.id.tv_video_content);
        rewardCountText = (TextView) headerView.findViewById(R.id.tv_receive_reward_count);
        doubleClickIcon = (ImageView) headerView.findViewById(R.id.iv_video_double_click);
        avatarView = (CircleImageView) headerView.findViewById(R.id.user_haed_image);

        rewardIcon = (ImageView) headerView.findViewById(R.id.iv_play_reward);
        shareIcon = (ImageView) headerView.findViewById(R.id.iv_share);
        likeIcon = (ImageView) headerView.findViewById(R.id.iv_like);
        followText = (TextView) headerView.findViewById(R.id.tv_follow);
        // Users cannot follow themselves, so the follow button is hidden on their own videos.
        if (presenter.isCurrentUser(video.getUser_id())) {
            followText.setVisibility(View.GONE);
        }
        sendMessageText = (TextView) findViewById(R.id.tv_send_message);
        
        likeCountText.setOnClickListener(clickListener);
        // 底部评论输入框
        commentInput = (EditText) findViewById(R.id.et_input);
        commentInput.setOnClickListener(clickListener);
        commentInput.setOnFocusChangeListener(new LoginOnFocusListener(this));
        commentList = (SwipeMenuListView) findViewById(R.id.lv_comments);
        // The header is added as a list row that cannot be selected, and it always sits at
        // position 0. onScroll relies on this position to tell whether the player is on screen.
        commentList.addHeaderView(headerView, null, false);
        commentAdapter = new CommentAdapter(this, presenter, imagePresenter);
        commentList.setAdapter(commentAdapter);
        commentList.setMenuCreator(menuCreator);
        commentList.setOnMenuItemClickListener(menuItemListener);
        commentList.setOnSwipeListener(swipeListener);
        commentList.setOnScrollListener(this);
        commentList.setOnItemClickListener(itemClickListener);
        // Some callers pass only an id and need the full video fetched first. Otherwise the VideoB
        // already given is bound at once.
        if (video.isGetVideo()) {
            presenter.fetchVideo(video.getId());
        }else {
            bindVideo(video);
        }
        presenter.fetchComments();

        View sharePlugLayout = getLayoutInflater().inflate(R.layout.pop_share_play, null);
        sharePopup = new PopupWindow(sharePlugLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setAnimationStyle(R.style.PopAnimStyle);
        sharePopup.setOutsideTouchable(true);
        // A background drawable is set so the popup can be dismissed by touching outside it,
        // together with setOutsideTouchable.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        shareWechatTimelineButton = (Button) sharePlugLayout.findViewById(R.id.btn_wechat_timeline);
        shareWechatFriendButton = (Button) sharePlugLayout.findViewById(R.id.btn_wechat_friend);
        shareQzoneButton = (Button) sharePlugLayout.findViewById(R.id.btn_tencent_qqzone);
        shareQqButton = (Button) sharePlugLayout.findViewById(R.id.btn_tencent_qq);
        shareWeiboButton = (Button) sharePlugLayout.findViewById(R.id.btn_sina_weibo);
        copyButton = (Button) sharePlugLayout.findViewById(R.id.btn_copy);
        saveButton = (Button) sharePlugLayout.findViewById(R.id.btn_save);
        cancelShareButton = (Button) sharePlugLayout.findViewById(R.id.btn_cancel_share);
    }

    /**
     * toggleSoftInput flips the keyboard's state, so calling this while the keyboard is open may
     * close it rather than leave it open.
     */
    final void focusCommentInput() {
        commentInput.setFocusable(true);
        commentInput.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @SuppressLint("NewApi")
    @Override
    protected void addViewAction()
    {
        // onCreateContent may have finished early with no video, and then none of these views
        // exist.
        if (video == null) {
            return;
        }
        setLeftPic(R.drawable.icon_withe_title_back, clickListener);
        setRightPic(R.drawable.icon_video_title_right_white, clickListener);
        videoView.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        likeIcon.setOnClickListener(clickListener);
        followText.setOnClickListener(clickListener);
        shareIcon.setOnClickListener(clickListener);
        rewardIcon.setOnClickListener(clickListener);
        sendMessageText.setOnClickListener(clickListener);
        shareWechatTimelineButton.setOnClickListener(clickListener);
        shareWechatFriendButton.setOnClickListener(clickListener);
        shareQzoneButton.setOnClickListener(clickListener);
        shareQqButton.setOnClickListener(clickListener);
        shareWeiboButton.setOnClickListener(clickListener);
        copyButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        cancelShareButton.setOnClickListener(clickListener);
        rewardCountText.setOnClickListener(clickListener);
    }

    @Override
    public void updatePlayProgress(int progress)
    {
        // Before the header is inflated there is no bar. Only a -1 report is remembered, through
        // progressHidden, because later progress values will arrive again once the bar exists.
        if (playProgressBar != null) {
            playProgressBar.setProgress(progress);
            // Both -1 and the full value of 10000 end playback progress, so the bar is hidden in
            // either case.
            if (progress == -1 || progress == 10000) {
                playProgressBar.setVisibility(View.GONE);
            }
        }else {
            if (progress == -1) {
                progressHidden = true;
            }
        }
    }

    @Override
    public void hideProgressBar()
    {
        // This expects onCreateContent to have created the bar already.
        playProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideCoverImage()
    {
        if (coverImage.getVisibility() == View.VISIBLE) {
            coverImage.setVisibility(View.INVISIBLE);
            LogUtil.info("hideVideoPic", "隐藏图片成功。。。。");
        }
    }

    @Override
    public void showCoverImage()
    {
        if (coverImage.getVisibility() == View.INVISIBLE) {
            coverImage.setVisibility(View.VISIBLE);
            LogUtil.info("hideVideoPic", "显示图片成功。。。。");
        }
    }

    @Override
    public void bindVideo(VideoB video)
    {
        // The cached VideoB is replaced, so the toggles and the exit result read the fetched state
        // from now on.
        this.video = video;
        if (video.isLiked()) {
            likeIcon.setImageResource(R.drawable.icon_video_like_selected);
        }
        setTitle(video.getUser_nickname());
        TextView nicknameText = (TextView) headerView.findViewById(R.id.tv_nickname);
        nicknameText.setText(video.getUser_nickname());
        nicknameText.setOnClickListener(clickListener);
        likeCountText.setText(getString(R.string.video_like_count, video.getLike_num()));
        rewardCountText.setText(getString(R.string.receive_reward_count, video.getRewards_num()));
        ((TextView) headerView.findViewById(R.id.tv_play_count)).setText(getString(R.string.player_count, video.getView_num()));
        commentCountText.setText(getString(R.string.comment_count, video.getComment_num()));
        contentText.setText(video.getContent());
        TextView createTimeText = (TextView) headerView.findViewById(R.id.tv_create_time);
        // A zero creation time leaves the time label as the layout sets it.
        if (video.getCreated_at() != 0) {
            createTimeText.setText(AppUtils.formatTimeAgo((long) video.getCreated_at()));
        }
        if (!TextUtils.isEmpty(video.getUser_avatar_url())) {
            imagePresenter.displayImageWithCacheable(video.getUser_avatar_url(), avatarView);
        }
        if (video.isFollowed()) {
            followText.setBackgroundResource(R.drawable.shape_textview_grey);
            followText.setCompoundDrawables(null, null, null, null);
            followText.setText("已关注");
        }
    }

    /**
     * 视频不存在
     */
    @Override
    public void showVideoNotExists()
    {
        // Stopping the presenter comes first. The rest disables every action so nothing is sent
        // for a missing video while the page waits 1.5 seconds before closing.
        presenter.onDestroy();
        coverImage.setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.tv_video_no_exists)).setVisibility(View.VISIBLE);
        playProgressBar.setVisibility(View.GONE);
        avatarView.setClickable(false);
        likeIcon.setClickable(false);
        followText.setClickable(false);
        shareIcon.setClickable(false);
        rewardIcon.setClickable(false);
        setSendEnabled(false);
        commentInput.setEnabled(false);
        hiddenRight();
        //早点关闭界面吧
        new Handler().postDelayed(new FinishActivityRunnable(this), 1500);
    }

    /**
     * 打开或收起分享面板
     *
     */
    final void toggleSharePopup()
    {
        // Every toggle replaces the shared flag array with four false entries, whether the popup
        // opens or closes.
        MainActivity.featureFlags = new boolean[4];
        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        }else {
            View parent = findViewById(R.id.relativeLayout_paly);
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // The popup is not shown yet, so it is measured with unspecified limits to learn its
            // height. The y offset puts the popup's bottom on the parent's bottom. For example, a
            // parent at y=100 with height 1800 and a popup 600 tall gives y=1300, so the popup
            // ends at 1900.
            sharePopup.getContentView().measure(0, 0);
            int ph = sharePopup.getContentView().getMeasuredHeight();
            sharePopup.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - ph + parent.getHeight());
        }
    }

    final void showRewardDialog() {
        // A new dialog is built on every call, and rewardMoneyInput is rebound to that dialog's
        // field, which onRewardPaid later clears.
        rewardDialog = new Dialog(this, R.style.selectorDialog);
        rewardDialog.setContentView(R.layout.layout_play_video_reward);
        rewardDialog.show();
        rewardDialog.setCanceledOnTouchOutside(true);
        rewardDialog.setOnCancelListener(cancelListener);
        rewardDialog.findViewById(R.id.iv_close).setOnClickListener(clickListener);
        ((TextView) rewardDialog.findViewById(R.id.tv_reward_title)).setText(getString(R.string.reward_title, video.getUser_nickname()));
        rewardMoneyInput = (EditText)rewardDialog.findViewById(R.id.et_reward_money);
        rewardMoneyInput.addTextChangedListener(textWatcher);
        rewardDialog.findViewById(R.id.btn_reward_confirm).setOnClickListener(clickListener);
        Window dialogWindow = rewardDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP);
        rewardDialog.getWindow().setAttributes(lp);
    }

    /**
     * 点赞和取消赞
     */
    final void toggleLike()
    {
        // The choice uses the cached liked flag. The flag is changed only in onLikeSuccess or
        // onUnlikeSuccess, so a failed request leaves it as it was.
        if (video.isLiked()) {
            presenter.cancelLikeVideo(video.getId());
        }else {
            presenter.likeVideo(video.getId());
        }
    }

    final void toggleFollow() {
        if (video.isFollowed()) {
            presenter.unfollowUser(String.valueOf(video.getUser_id()));
        }else {
            presenter.followUser(String.valueOf(video.getUser_id()));
        }
    }

    @Override
    public void onUnlikeSuccess(int likeCount)
    {
        likeIcon.setImageResource(R.drawable.icon_video_like_normal);
        video.setLiked(false);
        likeCountText.setText(getString(R.string.video_like_count, likeCount));
        video.setLike_num(likeCount);
    }

    @Override
    public void onLikeSuccess(int likeCount)
    {
        // If the video is already liked, the like-count text is left as shown, but the icon, the
        // cached count and the animation are still refreshed.
        if (!video.isLiked()) {
            likeCountText.setText(getString(R.string.video_like_count, likeCount));
        }
        likeIcon.setImageResource(R.drawable.icon_video_like_selected);
        video.setLiked(true);
        video.setLike_num(likeCount);
        playDoubleClickAnimation();
    }
    @Override
    public void onUnfollowSuccess() {
        followText.setBackgroundResource(R.drawable.shape_textview_green);
        Drawable playAddDrawable  = getResources().getDrawable(R.drawable.icon_play_follow_add);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have zero size and would not appear.
        playAddDrawable.setBounds(0, 0, playAddDrawable.getMinimumWidth(), playAddDrawable.getMinimumHeight());
        followText.setCompoundDrawables(playAddDrawable, null, null, null);
        followText.setText("关注");
        video.setFollowed(false);
    }
    @Override
    public void onFollowSuccess() {
        followText.setCompoundDrawables(null, null, null, null);
        followText.setBackgroundResource(R.drawable.shape_textview_grey);
        followText.setText("已关注");
        video.setFollowed(true);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean consumed;
        // A back press first closes the share panel, then cancels a reply in progress, and only
        // after that leaves the page. Each press is consumed, so only one of these steps happens
        // per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 分享面板被弹出来了，将其收起，不关闭当前界面。
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }else// 当前正在回复评论，先取消回复，不直接退出。
            if (replyId != 0) {
                replyId = 0;
                commentInput.setHint(R.string.publish_comment);
                commentInput.setText("");
            }else {
                exitPage();
            }
            consumed = true;
        }else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onExitRequested()
    {
        // Only callers marked 101 receive a result, code 102, from this path.
        if (fromSource == 101) {
            setResult(102);
        }
        finish();
    }

    @Override
    public void goToLogin()
    {
        goTo(LoginActivity.class);
    }

    private void playDoubleClickAnimation() {
        doubleClickIcon.setVisibility(View.VISIBLE);
        Animation playLikeAnimation = AnimationUtils.loadAnimation(this, R.anim.player_double_click_animation);
        doubleClickIcon.startAnimation(playLikeAnimation);
        playLikeAnimation.setAnimationListener(new DoubleClickAnimationListener(this));
    }

    @Override
    public void refreshComments()
    {
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void openUserCenter(long userId) {
        if (presenter.isCurrentUser(userId)) {
            goTo(PersonalActivity.class);
        }else {
            // Request code 105 lets onActivityResult handle a follow-state change made on the
            // other user's page.
            goToForResult(UserCenterActivity.class, new IdentityForm(userId, 105), 105);
        }
    }

    final int dpToPx(int dp)
    {
        // The result is truncated. With a density of 2.75, for example, 10dp gives 27.5 and
        // returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        scrolling = true;
        switch (scrollState) {
        // 滑动停止了
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
            int end = view.getLastVisiblePosition();
            // getCount includes the header row. With 20 comments the count is 21, so more comments
            // load when the last visible position reaches 20 and the list is idle.
            if (end == view.getCount() - 1) {
                presenter.loadMoreComments();
                return;
            }
        }
            break;
        default:
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (videoView == null || !scrolling) {
            return;
        }
        // A first visible row of 1 or more means the header, and so the player, has scrolled off
        // screen.
        if (firstVisibleItem >= 1) {
            presenter.pausePlayer(true);
        }else if (firstVisibleItem == 0 && hasWindowFocus()) {
            // 滑回头部时恢复播放
            presenter.resumePlayer();
        }
    }

    @Override
    public void onCommentRemoved()
    {
        // The header shows whatever count the model returns after the removal.
        commentCountText.setText(getString(R.string.comment_count, video.commentNumberLess()));
    }

    @Override
    public void onCommentAdded()
    {
        refreshComments();
        hideKeyboard();
        commentInput.setText("");
        commentCountText.setText(getString(R.string.comment_count, video.commentNumberAdd()));
    }

    @Override
    public void onCommentSent()
    {
        // Unlike onCommentAdded, this also ends reply mode, so the next comment goes to the video
        // again.
        refreshComments();
        replyId = 0;
        commentInput.setHint(R.string.publish_comment);
        commentInput.setText("");
        hideKeyboard();
        commentCountText.setText(getString(R.string.comment_count, video.commentNumberAdd()));
    }

    private void hideKeyboard()
    {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // The keyboard is hidden from the window of the view that currently has focus.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void setSendEnabled(boolean enabled)
    {
        sendMessageText.setClickable(enabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Result 106 carries the follow state chosen on a user page. Result 108 marks a finished
        // reward, which shows the thanks and raises the reward count by one.
        if (resultCode == 106) {
            if (data != null) {
                boolean followed = data.getBooleanExtra("followed", false);
                if (followed) {
                    onFollowSuccess();
                }else {
                    onUnfollowSuccess();
                }
            }
        }else if (resultCode == 108){
            presenter.showThankYou(PlayVideoActivity.this);
            video.rewardsMumAdd();
            rewardCountText.setText(getString(R.string.receive_reward_count, video.getRewards_num()));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 关闭当前页
     */
    final void exitPage() {
        // The presenter is stopped before finishing. The two result checks that follow are
        // independent of each other, but fromSource can match only one of them.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (fromSource == 103 && !video.isLiked()) {
            setResult(104);
        }
        // 把此界面中的点赞状态带回给调用方。
        if (fromSource == 107 ) {
            Intent data = new Intent();
            data.putExtra("liked", video.isLiked());
            data.putExtra("like_num", video.getLike_num());
            setResult(108, data);
        }
        finish();
    }
    
    @Override
    public void onRewardPaid(PaymentList paidList,String moneystr) {
    	rewardMoneyInput.setText("");
    	rewardDialog.dismiss();
    	// moneystr must parse as a double, or parseDouble throws before the payment screen opens.
    	goToForResult(RewardRechargeWayActivity.class, 
				new PaymentForm(Double.parseDouble(moneystr), video.getId(),paidList), 105);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registering here pairs with the unregister in onDestroy, so events reach this activity
        // only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for IndexHolder events. The share is reported only
     * when shareType is non-empty.
     */
    public void onEventMainThread(IndexHolder holder) {

        if (!TextUtils.isEmpty(shareType)) {
            presenter.reportShare(shareType);
        }

    }

    @Override
    public void showReportMenu(List<ReportVideoType> list) {

        View reportView = getLayoutInflater().inflate(R.layout.pop_playvideo_report, null);
        Button reportButton = (Button) reportView.findViewById(R.id.btn_pop_report);
        View cancelView = reportView.findViewById(R.id.btn_pop_cancel);

        // The owner sees a delete action and everyone else a report action. The shared listener
        // receives the button, the type list and the popup, so it can act on either case and then
        // close the popup.
        if (presenter.isCurrentUser(video.getUser_id())) {
            reportButton.setText(R.string.delete_video);
        } else {
            reportButton.setText(R.string.report_video);
        }

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // The popup covers the whole screen, with a semi-transparent black backdrop, and takes
        // focus so the player and list below get no touches while it is open.
        PopupWindow pop = new PopupWindow(reportView, widthPixels, heightPixels);
        pop.setAnimationStyle(R.style.animation_camera_pop_menu);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);

        PlayVideoReportClickListener listener = new PlayVideoReportClickListener(this,reportButton, list, cancelView, pop);

        reportButton.setOnClickListener(listener);

        cancelView.setOnClickListener(listener);

        pop.setBackgroundDrawable(new ColorDrawable(0x90000000));
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
