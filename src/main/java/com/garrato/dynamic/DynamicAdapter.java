/*
 * Builds the rows of the activity feed, reading events straight from the fragment's
 * ActivityListPresenter. Each row shows the author's avatar, nickname and relative time. The
 * content text and the inner grid are then filled according to the event type, with the grid
 * backed by EventTargetAdapter. Clicks go through EventClickListener back to the fragment.
 */
package com.garrato.dynamic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.app.model.protocol.ActivityListP;
import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;
import com.garrato.util.AppUtils;
import com.garrato.util.BrushResources;

/**
 * 动态列表适配器
 */
class DynamicAdapter extends BaseAdapter {
  final DynamicFragment owner;
  private LayoutInflater inflater;

  public DynamicAdapter(DynamicFragment owner) {
    this.owner = owner;
    this.inflater = LayoutInflater.from(this.owner.getActivity());
  }

  @Override
  public int getCount() {
    // The count is read from the presenter on each call, so the list only follows a changed event
    // list after notifyDataSetChanged.
    return owner.dynamicPresenter.getEvents().size();
  }

  @Override
  public Object getItem(int position) {
    return owner.dynamicPresenter.getEvent(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A fresh row is inflated on each call and convertView is ignored, so no state from another
    // event carries into this row.
    View view = inflater.inflate(R.layout.fragment_dynamic_item, null);

    CircleImageView user_haed_image = (CircleImageView) view.findViewById(R.id.tv_user_haed_image);
    TextView user_nickname = (TextView) view.findViewById(R.id.tv_user_nickname);
    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
    TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
    GridView grid_view = (GridView) view.findViewById(R.id.grid_view);
    TextView tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);

    //绑定事件数据
    ActivityListP.Event dynamic = owner.dynamicPresenter.getEvent(position);
    owner.imagePresenter.displayImageWithCacheable(dynamic.getUser_avatar_url(), user_haed_image);
    user_nickname.setText(dynamic.getUser_nickname());
    tv_time.setText(AppUtils.formatTimeAgo(dynamic.getCreated_at()));
    user_nickname.setOnClickListener(new EventClickListener(owner, dynamic.getUser_id()));
    user_haed_image.setOnClickListener(new EventClickListener(owner, dynamic.getUser_id()));
    if (dynamic.getType().equals("like")) { //点赞
      tv_content.setText(owner.getString(R.string.lieke_number_video, dynamic.getTargets().size()));
      grid_view.setAdapter(new EventTargetAdapter(owner, dynamic, inflater));
    }
    else if (dynamic.getType().equals("follow")) { //关注用户
      tv_content.setText(owner.getString(R.string.follow_number_user, dynamic.getTargets().size()));
      // Follow grids get one column per target and a quarter of the screen width per target. For
      // example, a width of 1080 with 3 targets gives 270 per column and 810 in all; the integer
      // division means a width of 1081 still gives 270.
      grid_view.setNumColumns(dynamic.getTargets().size());
      grid_view.getLayoutParams().width =
          dynamic.getTargets().size() * (BrushResources.SCREEN_WIDTH / 4);
      grid_view.setAdapter(new EventTargetAdapter(owner, dynamic, inflater));
    }
    else if (dynamic.getType().equals("introduce")) { //修改了个人简介
      tv_content.setText(R.string.update_introduction);
      grid_view.setVisibility(View.GONE);
      tv_introduce.setVisibility(View.VISIBLE);
      // Only the first target's introduction is shown; a null or empty target list leaves the text
      // as inflated.
      if (dynamic.getTargets() != null && dynamic.getTargets().size() > 0) {
        tv_introduce.setText(dynamic.getTargets().get(0).getUser_introduce());
      }
    }
    return view;
  }

}
