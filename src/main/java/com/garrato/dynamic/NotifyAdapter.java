/*
 * Binds MainFragment's notices list to the rows of the notification popup. Each row shows an
 * avatar, a video thumbnail, a message chosen by the notice's model, and a short date. A
 * NotifyHolder stored as the row's tag remembers the bound notice, so a tap can act on it. A tap
 * on a comment or reward notice asks the presenter to fetch its video. For every tapped notice,
 * the cache is asked to delete notices with that video id, and the popup and icon are refreshed.
 */
package com.garrato.dynamic;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.MNotice;
import com.app.util.LogUtil;
import com.garrato.util.DateUtil;
import com.garrato.kaka.app.R;

public class NotifyAdapter extends BaseAdapter implements View.OnClickListener {
    final MainFragment mainFragment;


    private LayoutInflater inflater;
    private ImagePresenter avatarPresenter = new ImagePresenter(R.drawable.avatar_default);

    public NotifyAdapter(MainFragment mainFragment) {
        this.mainFragment=mainFragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the popup can be drawn before notices is assigned.
        return mainFragment.notices == null ? 0 : mainFragment.notices.size();
    }

    @Override
    public Object getItem(int position) {
        return mainFragment.notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyHolder holder = null;
        inflater = mainFragment.getActivity().getLayoutInflater();
        // A holder is created once per row view and kept as the view's tag. Recycled views reuse
        // their holder, and onClick reads it back.
        if (convertView == null) {
            holder=new NotifyHolder(this);
            convertView = inflater.inflate(R.layout.item_notify, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.imgView_userAvatar);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.imgView_thumbnail);
            holder.contentText = (TextView) convertView.findViewById(R.id.txt_content_1);
            holder.timeText = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setTag(holder);
        } else {
            holder=(NotifyHolder) convertView.getTag();
        }
        MNotice notice = (MNotice) getItem(position);
        // The holder is rebound to the notice now shown on every call, so a tap on a recycled row
        // acts on that notice.
        holder.notice = notice;
        avatarPresenter.displayImageWithCacheable(notice.user_small_url, holder.avatarView);
        avatarPresenter.displayImageWithCacheable(notice.video_small_url, holder.thumbnailView);
        if(LogUtil.enabled){
            Log.d("XX",position+".内容:"+notice.body);
        }
        if (TextUtils.isEmpty(notice.user_nickname)) {
            // A missing nickname is replaced by a fixed placeholder. The placeholder is written
            // into the MNotice itself, so it stays on that object.
            notice.user_nickname = "有人";
        }
        // A comment notice shows its body when one exists; otherwise it formats the nickname and
        // content into a template. A reward notice always uses its template. Any other model shows
        // the content as it is.
        if (notice.model.equals("comment")) {
            if (TextUtils.isEmpty(notice.body)) {
                holder.contentText.setText(String.format(mainFragment.getResString(R.string.notify_comments_on_your_work), notice.user_nickname, notice.content));
            } else {
                holder.contentText.setText(notice.body);
            }
        } else if (notice.model.equals("reward")) {
            holder.contentText.setText(String.format(mainFragment.getResString(R.string.notify_reward_your_video), notice.user_nickname, notice.content));

        } else {
            holder.contentText.setText(notice.content);
        }
        // Multiplying by 1000L turns seconds into milliseconds in long arithmetic; for example, 1
        // becomes 1000.
        holder.timeText.setText(DateUtil.formatShortDate(notice.created_at*1000L));
        // The adapter itself listens to clicks on every row and finds the notice through the row's
        // tag.
        convertView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        mainFragment.showProgress("");
        NotifyHolder holder = (NotifyHolder) v.getTag();

        if (holder.notice != null) {
            if (holder.notice.model.equals("comment")) {
                mainFragment.presenter.fetchNotice(holder.notice.video_id);
            } else if (holder.notice.model.equals("reward")) {
                mainFragment.presenter.fetchNotice(holder.notice.video_id);
            }
                // 删除同一视频的消息
                if (mainFragment.noticeDao.deleteNoticesByVideoId(holder.notice.video_id)) {
                    // Only the delete result above decides success. This second call's result
                    // affects nothing but the log line.
                    if (mainFragment.noticeDao.removeNoticesByVideoId(holder.notice.video_id)){
                        if (LogUtil.enabled) {
                            Log.d("XX", "删除消息:" + holder.notice.noticeId + " 成功");
                        }
                    }
                    // Runs only after a successful delete, and redraws from the notices field,
                    // which is not re-read here.
                    mainFragment.updateNotifyState();
                } else {
                    if (LogUtil.enabled) {
                        Log.d("XX", "删除消息:" + holder.notice.noticeId + " 失败");
                    }
                }
                // The plain icon is restored whenever the list is empty, whether or not the delete
                // succeeded.
                if (mainFragment.notices.size() <= 0) {
                    mainFragment.notifyIcon.setImageResource(R.drawable.main_notify);
                }
        } else {
            if (LogUtil.enabled) {
                Log.d("XX", "holder.notice==null");
            }
        }

    }
}
