/*
 * Click handler for feed rows and their target cells. One constructor takes a user id for profile
 * links; the other copies a target's video fields for playback. The view id picks the action.
 */
package com.garrato.dynamic;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.model.protocol.ActivityListP;
import com.app.model.protocol.bean.VideoB;
import com.garrato.activity.PlayVideoActivity;
import com.garrato.kaka.app.R;

/**
 * 动态列表中用户与视频的点击监听器
 */
class EventClickListener implements OnClickListener {
  final DynamicFragment owner;
  private VideoB video;
  private long user_id;

  public EventClickListener(DynamicFragment owner, long user_id) {
    this.owner = owner;
    this.user_id = user_id;
  }

  public EventClickListener(DynamicFragment owner, ActivityListP.Event.Target target) {
    this.owner = owner;
    // This constructor leaves user_id at 0, and the user-id constructor leaves video null, so each
    // instance only holds useful data for one group of view ids.
    video = new VideoB();
    video.setId(target.getVideo_id());
    video.setVideo_url(target.getVideo_url());
    video.setCover_url(target.getVideo_cover_url());
    video.setWidth(target.getVideo_width());
    video.setHeight(target.getVideo_height());
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_follow_user: //进入关注的用户的个人中心
      case R.id.tv_user_haed_image:
      case R.id.tv_user_nickname:
        owner.openUserProfile(user_id);
        break;
      case R.id.iv_video_cover:
        owner.goTo(PlayVideoActivity.class, video);
        break;

      default:
        break;
    }
  }
}
