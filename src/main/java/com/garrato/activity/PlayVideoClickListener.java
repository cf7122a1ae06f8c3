/*
 * Handles clicks on the video playback screen: leaving, double-tap likes, like and follow toggles,
 * reporting, comments and replies, rewards, and the share popup's targets. Several account actions
 * check presenter.isLoggedIn first and send a logged-out user to login. Shared state lives on
 * PlayVideoActivity: replyId picks between a reply and a new comment, tips is false while the
 * reward dialog is open, and the WeChat presenter is created on first use and cached there. Each
 * share target dismisses sharePopup whether or not its share could start.
 */
package com.garrato.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.param.VideoForm;
import com.garrato.presenter.QQPresenter;
import com.garrato.presenter.WeiXinPresenter;

import java.util.List;

class PlayVideoClickListener implements View.OnClickListener {
  final PlayVideoActivity activity;
  
  PlayVideoClickListener(final PlayVideoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.view_top_left:
        this.activity.exitPage();
        break;
      case R.id.tv_play_video:
        // A tap more than 800 ms after the stored time only records the time; a tap within 800 ms
        // likes the video. With taps at t=1000 and t=1500, the 500 ms gap triggers likeVideo.
        // Because lastTapTime is not updated on a like, a third tap at t=1700 likes again.
        final long current = System.currentTimeMillis();
        if (current - this.activity.lastTapTime > 800) {
          this.activity.lastTapTime = System.currentTimeMillis();
        } else {
          this.activity.presenter.likeVideo(this.activity.video.getId());
        }
        break;
      case R.id.iv_like:
        this.activity.toggleLike();
        break;
      case R.id.iv_share:
        if (this.activity.presenter.isLoggedIn()) {
          this.activity.toggleSharePopup();
        } else {
          this.activity.showToast(R.string.need_login);
          this.activity.goToLogin();
        }
        break;
      case R.id.iv_play_reward:
        if (this.activity.presenter.isLoggedIn()) {
          this.activity.tips = false;
          this.activity.showRewardDialog();
        } else {
          this.activity.goToLogin();
        }
        break;
      case R.id.user_haed_image:
        this.activity.openUserCenter(this.activity.video.getUser_id());
        break;
      case R.id.tv_nickname:
        this.activity.openUserCenter(this.activity.video.getUser_id());
        break;
      case R.id.tv_follow:
        this.activity.toggleFollow();
        break;
      case R.id.view_top_right:
        // The video's owner gets the menu at once with a null report-type list; anyone else
        // triggers getReportTypes instead.
        if (this.activity.presenter.isCurrentUser(this.activity.video.getUser_id())) {
          this.activity.showReportMenu((List) null);
        } else {
          this.activity.presenter.getReportTypes();
        }
        break;
      case R.id.et_input:
        if (!this.activity.presenter.isLoggedIn()) {
          this.activity.goToLogin();
        }
        break;
      case R.id.tv_send_message:
        if (this.activity.presenter.isLoggedIn()) {
          // Trimming makes input that is only whitespace count as empty.
          final String text = this.activity.commentInput.getText().toString().trim();
          if (TextUtils.isEmpty(text)) {
            this.activity.showToast(R.string.comment_content_no_null);
            return;
          }
          // Sending is switched off before the request is made, and nothing in this method
          // switches it back on.
          this.activity.setSendEnabled(false);
          // A non-zero replyId, set when a comment row is tapped, sends a reply to that comment
          // instead of a new comment.
          if (this.activity.replyId != 0) {
            this.activity.presenter.replyComment(this.activity.replyId, text);
          } else {
            // 直接评论视频
            this.activity.presenter.postComment(text);
          }
        } else {
          this.activity.goToLogin();
        }
        break;
      case R.id.iv_close:
        this.activity.tips = true;
        this.activity.rewardDialog.dismiss();
        break;
      case R.id.btn_reward_confirm:
        // tips is set before validation, so it is reset even when the amount is rejected.
        this.activity.tips = true;
        final String text2 = this.activity.rewardMoneyInput.getText().toString().trim();
        if (TextUtils.isEmpty(text2)) {
          this.activity.showToast(R.string.reward_amount_error);
          return;
        }
        final double amount = Double.parseDouble(text2);
        if (amount <= 0) {
          this.activity.showToast(R.string.reward_amount_error);
          return;
        }
        // The amount is sent as String.valueOf of the parsed double, so input "5" goes out as
        // "5.0" and "0.50" as "0.5".
        this.activity.presenter.rewardUser(this.activity, String.valueOf(amount), this.activity.video.getId());
        break;
      case R.id.tv_like_count:
        // A like count of zero or less shows a toast instead of opening the list; the reward count
        // below follows the same rule.
        if (this.activity.video.getLike_num() <= 0) {
          this.activity.showToast(R.string.like_user_empty);
          return;
        }
        this.activity.goTo(VideoLikeUserListActivity.class, new IdentityForm(this.activity.video.getId()));
        break;
      case R.id.tv_receive_reward_count:
        if (this.activity.video.getRewards_num() <= 0) {
          this.activity.showToast(R.string.reward_video_empty);
          return;
        }
        this.activity.goTo(PlayVideoRewardCollectionActivity.class, this.activity.video);
        break;
      case R.id.btn_wechat_friend:
        // The WeChat presenter is built on first use and kept on the activity, so later share taps
        // reuse it.
        if (this.activity.weiXinPresenter == null) {
          this.activity.weiXinPresenter = new WeiXinPresenter(this.activity);
        }
        if (this.activity.weiXinPresenter.isWeixinInstalled()) {
          // shareType is recorded before sharing. The friend button passes false to
          // shareVideoToWeixin, and the timeline button below passes true.
          this.activity.shareType = "weixingroup";
          this.activity.weiXinPresenter.shareVideoToWeixin(false, this.activity.video);
        } else {
          this.activity.showToast(R.string.micro_channel_installed);
        }
        this.activity.sharePopup.dismiss();
        break;
      case R.id.btn_wechat_timeline:
        if (this.activity.weiXinPresenter == null) {
          this.activity.weiXinPresenter = new WeiXinPresenter(this.activity);
        }
        if (this.activity.weiXinPresenter.isWeixinInstalled()) {
          this.activity.shareType = "weixinfriends";
          this.activity.weiXinPresenter.shareVideoToWeixin(true, this.activity.video);
        } else {
          this.activity.showToast(R.string.micro_channel_installed);
        }
        this.activity.sharePopup.dismiss();
        break;
      case R.id.btn_tencent_qqzone:
        // A new QQPresenter is built for each share. Its callback reports the share as qqzone; the
        // QQ friend button below reports qqfriend.
        new QQPresenter(this.activity).shareVideoToQzone(this.activity, this.activity.video, new QZoneShareCallback(this));
        this.activity.sharePopup.dismiss();
        break;
      case R.id.btn_tencent_qq:
        new QQPresenter(this.activity).shareVideoToQQ(this.activity, this.activity.video, new QQFriendShareCallback(this));
        this.activity.sharePopup.dismiss();
        break;
      case R.id.btn_sina_weibo:
        final VideoForm videoForm = new VideoForm();
        videoForm.flags[4] = true;
        videoForm.video = this.activity.video;
        this.activity.goTo(WeiBoShareActivity.class, videoForm);
        this.activity.sharePopup.dismiss();
        break;
      case R.id.btn_copy:
        ClipboardManager manager = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label, and its text is the share URL with a fixed suffix added. The
        // copy is then reported as copyurl.
        manager.setPrimaryClip(ClipData.newPlainText(null, this.activity.video.getShare_url() + "qq"));
        this.activity.showToast(R.string.play_have_copy);
        this.activity.sharePopup.dismiss();
        this.activity.presenter.reportShare("copyurl");
        break;
      case R.id.btn_save:
        // When copyToCache returns false, the video-loading toast is shown and no save is
        // reported; the popup is dismissed either way.
        if (this.activity.presenter.copyToCache()) {
          this.activity.showToast(R.string.play_have_been_saved_to_local_collection_of_works);
          this.activity.presenter.reportShare("save");
        } else {
          this.activity.showToast(R.string.video_loading);
        }
        this.activity.sharePopup.dismiss();
        break;
      case R.id.btn_cancel_share:
        // Cancel goes through toggleSharePopup, the same call the share button makes.
        this.activity.toggleSharePopup();
        break;
    }
  }
}
