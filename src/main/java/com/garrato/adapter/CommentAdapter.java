/*
 * Shows the comments held by a PlayPresenter, one item_comment row each, and reads both the count
 * and the items straight from the presenter. A CommentHolder kept in each row's tag caches its
 * four views, so recycled rows skip the lookups. Each bind fills in the nickname, the text, the
 * relative time and the avatar, then attaches a CommentUserClickListener to the avatar.
 */
package com.garrato.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.Comment;
import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.PlayPresenter;
import com.garrato.util.AppUtils;

/**
 * 评论适配器
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	PlayPresenter presenter;
	private ImagePresenter imagePresenter;

	/**
	 * Leaves context and both presenters null; the three-argument constructor must be used before
	 * the adapter serves any row, since getCount reads presenter.
	 */
	public CommentAdapter() {
	}

	public CommentAdapter(Context c, PlayPresenter p, ImagePresenter t) {
		this.context = c;
		this.presenter = p;
		this.imagePresenter = t;
	}

	@Override
	public int getCount() {
		return presenter.getComments().size();
	}

	@Override
	public Object getItem(int position) {
		return presenter.getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			holder = new CommentHolder(this);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.tv_user_nickname);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.tv_user_haed_image);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		Comment comment = presenter.getComment(position);

		holder.nicknameView.setText(comment.getUser_nickname());
		// A non-zero reply_user_id marks a reply, shown through the reply_comment format string
		// with the replied-to nickname and the text; zero shows the text alone.
		if (comment.getReply_user_id() != 0) {
			holder.contentView.setText(context.getString(R.string.reply_comment, comment.getReply_user_nickname(), comment.getContent()));
		} else {
			holder.contentView.setText(comment.getContent());
		}
		// created_at is an int, widened to long for formatTimeAgo.
		int si = comment.getCreated_at();
		holder.timeView.setText(AppUtils.formatTimeAgo((long) si));
		imagePresenter.displayImageWithCacheable(comment.getUser_avatar_url(), holder.avatarView);
		// A new listener is attached on each bind, so a recycled avatar opens the author of the
		// comment it shows now.
		holder.avatarView.setOnClickListener(new CommentUserClickListener(this, comment));
		return convertView;
	}

}
