/*
 * Backs the list of rewards a video has received, with one row per entry in the presenter's
 * receive list showing avatar, nickname, relative time and amount. Rows follow the view-holder
 * pattern: the holder sits in the row's tag and also records the rewarding user's id. The adapter
 * listens for row clicks and opens either the current user's own page or the other user's profile.
 */
package com.garrato.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.Receive;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.util.AppUtils;

class RewardCollectionAdapter extends BaseAdapter implements View.OnClickListener {
  final PlayVideoRewardCollectionActivity activity;
  private LayoutInflater inflater;
  private ImagePresenter imagePresenter;

  public RewardCollectionAdapter(final PlayVideoRewardCollectionActivity activity) {
    super();
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
    this.imagePresenter = new ImagePresenter(R.drawable.avatar_default);
  }
  
  @Override
  public int getCount() {
    // The count is read from the presenter on each call, so a changed list shows after
    // notifyDataSetChanged.
    return this.activity.presenter.getReceives().size();
  }

  @Override
  public Object getItem(int position) {
    return this.activity.presenter.getReceive(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RewardViewHolder holder;
    // A row is inflated and its views looked up only when no recycled view is given; a recycled
    // row reuses the holder in its tag.
    if (convertView == null) {
      holder = new RewardViewHolder(this);
      convertView = this.inflater.inflate(R.layout.item_receivereward, null);
      holder.avatarView = (ImageView) convertView.findViewById(R.id.imgView_avatar);
      holder.nicknameView = (TextView) convertView.findViewById(R.id.txt_nickname);
      holder.timeView = (TextView) convertView.findViewById(R.id.txt_time);
      holder.moneyView = (TextView) convertView.findViewById(R.id.txt_plus_money);
      convertView.setTag(holder);
    } else {
      holder = (RewardViewHolder) convertView.getTag();
    }

    final Receive rewardReceive = this.activity.presenter.getReceive(position);
    holder.nicknameView.setText(rewardReceive.getUser_nick_name());
    this.imagePresenter.displayImageWithCacheable(rewardReceive.getUser_avatar_url(), holder.avatarView);
    holder.timeView.setText(AppUtils.formatTimeAgo(rewardReceive.getCreated_at()));
    holder.moneyView.setText(String.valueOf(rewardReceive.getAmount()));
    // userId is rewritten on every bind, so a recycled row's click goes to the user it currently
    // shows.
    holder.userId = rewardReceive.getUser_id();
    convertView.setOnClickListener(this);
    return convertView;
  }

  @Override
  public void onClick(View v) {
    // The clicked view is the row, whose tag is the holder set in getView; a null tag is ignored.
    final RewardViewHolder holder = (RewardViewHolder) v.getTag();
    if (holder != null) {
      // Tapping one's own reward opens PersonalActivity; any other user opens UserCenterActivity
      // with their id.
      if (this.activity.presenter.isCurrentUser(holder.userId)) {
        this.activity.goTo(PersonalActivity.class);
      } else {
        this.activity.goTo(UserCenterActivity.class, new IdentityForm(holder.userId));
      }
    }
  }
}
