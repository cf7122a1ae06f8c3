/*
 * Shows the reward list held by the activity's presenter as list rows. Count and items are read
 * from the presenter on every call, so the rows show whatever the presenter holds when the list
 * redraws. Each row has the giver's avatar, nickname, relative time and amount.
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

/**
 * Rows of the reward collection list, read live from the presenter.
 */
class RewardListAdapter extends BaseAdapter {

	final RewardCollectionActivity activity;

	private LayoutInflater inflater;

	private ImagePresenter imagePresenter;

	public RewardListAdapter(RewardCollectionActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.imagePresenter = new ImagePresenter(R.drawable.avatar_default);
	}

	@Override
	public int getCount() {
		// The adapter keeps no copy, so a change to the presenter's list appears after the next
		// redraw.
		return activity.presenter.getRewards().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.presenter.getReward(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView avatarView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_myreward, null);
		}
		// A recycled row reuses its inflated views, but its child views are looked up again on
		// every bind.
		avatarView = (ImageView) convertView.findViewById(R.id.imgView_avatar);
		Reward reward = activity.presenter.getReward(position);
		((TextView) convertView.findViewById(R.id.txt_nickname)).setText(reward.getUser_nick_name());
		imagePresenter.displayImageWithCacheable(reward.getUser_avatar_url(), avatarView);
		((TextView) convertView.findViewById(R.id.txt_time)).setText(AppUtils.formatTimeAgo(reward.getCreated_at()));
		((TextView) convertView.findViewById(R.id.txt_plus_money)).setText("+" + reward.getAmount());
		return convertView;
	}
}
