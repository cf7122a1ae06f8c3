/*
 * Caches one popup row's four views for NotifyAdapter, along with the notice bound to that row for
 * the click handler.
 */
package com.garrato.dynamic;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.MNotice;

/**
 * 消息持有对象
 */
public class NotifyHolder {
    ImageView avatarView;
    ImageView thumbnailView;
    TextView contentText;
    TextView timeText;
    MNotice notice;
    final NotifyAdapter adapter;

    public NotifyHolder(NotifyAdapter adapter){
        this.adapter=adapter;
        notice=null;
    }
}
