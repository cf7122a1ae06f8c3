/*
 * Fills the inner grid of one feed row with a cell per target of a single event. Like events show
 * each target's video cover and hide the user block. Follow events show avatar and nickname and
 * hide the cover. Each cell's cover and user block get their own EventClickListener.
 */
package com.garrato.dynamic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.ActivityListP;
import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;

/**
 * 动态事件item下的gridView的适配器。已动态行为作为参数
 */
class EventTargetAdapter extends BaseAdapter {
  final DynamicFragment owner;
  private ActivityListP.Event dynamic;
  private LayoutInflater inflater;

  public EventTargetAdapter(DynamicFragment owner, ActivityListP.Event e, LayoutInflater inflater) {
    this.owner = owner;
    this.dynamic = e;
    this.inflater = inflater;
  }

  @Override
  public int getCount() {
    // The target list is read from the event on each call, so the grid has exactly one cell per
    // target.
    return dynamic.getTargets().size();
  }

  @Override
  public Object getItem(int position) {
    return dynamic.getTargets().get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = inflater.inflate(R.layout.fragment_dynamic_event_item, null);

    ImageView iv_video_cover = (ImageView) view.findViewById(R.id.iv_video_cover);
    LinearLayout ll_follow_user = (LinearLayout) view.findViewById(R.id.ll_follow_user);
    CircleImageView tv_user_haed_image = (CircleImageView) view
        .findViewById(R.id.tv_user_haed_image);
    TextView tv_user_nickname = (TextView) view.findViewById(R.id.tv_user_nickname);
    ActivityListP.Event.Target target = dynamic.getTargets().get(position);
    // Event types other than like and follow leave both blocks visible and unfilled.
    if (dynamic.getType().equals("like")) {
      owner.imagePresenter.displayImageWithCacheable(target.getVideo_cover_url(), iv_video_cover);
      ll_follow_user.setVisibility(View.GONE);
    }
    else if (dynamic.getType().equals("follow")) {
      owner.imagePresenter.displayImageWithCacheable(target.getUser_avatar_url(),
          tv_user_haed_image);
      tv_user_nickname.setText(target.getUser_nickname());
      iv_video_cover.setVisibility(View.GONE);
    }
    // Both listeners are attached whatever the type, but a view set to GONE gets no taps, so only
    // the visible block responds.
    iv_video_cover.setOnClickListener(new EventClickListener(owner, target));
    ll_follow_user.setOnClickListener(new EventClickListener(owner, target.getUser_id()));
    return view;
  }
}
