/*
 * Lists the presenter's rewards, showing each sender's avatar, nickname, time and amount. The
 * adapter also serves as the click listener for every row. A click reads the row's holder from its
 * tag, shows a loading indicator, and asks the presenter to load the rewards for that row's video.
 */
package com.garrato.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.Reward;
import com.garrato.kaka.app.R;
import com.garrato.util.AppUtils;

class RewardAdapter extends BaseAdapter implements View.OnClickListener{
	
	final RewardActivity activity;

	
	private LayoutInflater inflater;
	
	private ImagePresenter imagePresenter;

	
	public RewardAdapter(RewardActivity activity){
		this.activity   = activity;
		this.inflater   = LayoutInflater.from(activity);
		// Avatars are loaded through one ImagePresenter built with the default avatar drawable.
		this.imagePresenter = new ImagePresenter(R.drawable.avatar_default);
	}
	
	@Override
	public int getCount() {
		return activity.presenter.getRewards().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.presenter.getReward(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RewardItemHolder holder = null;
		
		if(convertView==null){
			holder = new RewardItemHolder(this);
			convertView = inflater.inflate(R.layout.item_myreward,null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.imgView_avatar);
			holder.nickText   = (TextView) convertView.findViewById(R.id.txt_nickname);
			holder.timeText   = (TextView) convertView.findViewById(R.id.txt_time);
			holder.moneyText  = (TextView) convertView.findViewById(R.id.txt_plus_money);
			
			convertView.setTag(holder);
		}else{
			holder = (RewardItemHolder) convertView.getTag();
		}
		
		Reward reward = activity.presenter.getReward(position);
		
		holder.nickText.setText(reward.getUser_nick_name());
		
		imagePresenter.displayImageWithCacheable(reward.getUser_avatar_url(), holder.avatarView);
		
		holder.timeText.setText(AppUtils.formatTimeAgo(reward.getCreated_at()));
		
		holder.moneyText.setText("+"+reward.getAmount());
		// The video id is rewritten on every bind, so a recycled row always carries the id of the
		// reward it now shows. onClick relies on this.
		holder.videoId = reward.getVideo_id();
		
		// The adapter itself is set as each row's listener, so this one instance handles clicks
		// for all rows.
		convertView.setOnClickListener(this);
		return convertView;
		
	}

	@Override
	public void onClick(View v) {
		RewardItemHolder holder = (RewardItemHolder) v.getTag();
		// A view without a holder in its tag is ignored, and no loading starts.
		if (holder != null) {
			activity.showProgress(R.string.xlistview_header_hint_loading);
			activity.presenter.loadRewardsByVideo(holder.videoId);
		}
		
		
	}

}
