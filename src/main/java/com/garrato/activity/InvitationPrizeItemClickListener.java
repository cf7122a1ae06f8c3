/*
 * Maps each row of the invitation share list to a sharing channel. Nothing is shared unless user
 * is loaded and has a non-empty invite URL; otherwise a no_share_url tip is shown. Rows 0 and 1
 * both call shareInviteToWeixin and differ only in its boolean argument. Rows 2 and 3 use
 * QQPresenter for shareInviteToQzone and shareInviteToQQ, row 4 passes the invite URL to
 * WeiboSharePresenter, and row 5 copies it to the clipboard. Positions above 5 do nothing.
 */
package com.garrato.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garrato.kaka.app.R;
import com.garrato.presenter.QQPresenter;
import com.garrato.presenter.WeiXinPresenter;
import com.garrato.presenter.WeiboSharePresenter;

class InvitationPrizeItemClickListener implements AdapterView.OnItemClickListener {
    final InvitationPrizeActivity activity;

    InvitationPrizeItemClickListener(final InvitationPrizeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (this.activity.user != null && !TextUtils.isEmpty(this.activity.user.getInvite_url())) {
            if (position == 0) {
                // weixinPresenter is created lazily and kept on the activity, so rows 0 and 1
                // share one instance across clicks; if the app is not installed, a tip is shown
                // instead.
                if (this.activity.weixinPresenter == null) {
                    this.activity.weixinPresenter = new WeiXinPresenter(this.activity);
                }
                if (this.activity.weixinPresenter.isWeixinInstalled()) {
                    this.activity.weixinPresenter.shareInviteToWeixin(this.activity.user, this.activity, true);
                } else {
                    this.activity.setTipText(R.string.micro_channel_installed);
                }
            } else if (position == 1) {
                if (this.activity.weixinPresenter == null) {
                    this.activity.weixinPresenter = new WeiXinPresenter(this.activity);
                }
                if (this.activity.weixinPresenter.isWeixinInstalled()) {
                    this.activity.weixinPresenter.shareInviteToWeixin(this.activity.user, this.activity, false);
                } else {
                    this.activity.setTipText(R.string.micro_channel_installed);
                }
            } else if (position == 2) {
                // A new QQPresenter is built on every click rather than cached; when the checked
                // package is missing, a qq_uninstalled tip is shown instead of sharing.
                final QQPresenter qqPresenter = new QQPresenter(this.activity);
                if (qqPresenter.isAppInstalled(this.activity, "com.tencent.mobileqq")) {
                    qqPresenter.shareInviteToQzone(this.activity, this.activity.user);
                } else {
                    this.activity.setTipText(R.string.qq_uninstalled);
                }
            } else if (position == 3) {
                final QQPresenter qqPresenter2 = new QQPresenter(this.activity);
                if (qqPresenter2.isAppInstalled(this.activity, "com.tencent.mobileqq")) {
                    qqPresenter2.shareInviteToQQ(this.activity, this.activity.user);
                } else {
                    this.activity.setTipText(R.string.qq_uninstalled);
                }
            } else if (position == 4) {
                // shareHelper is also created once and reused by later row 4 clicks; unlike the
                // other channels, no install check comes first.
                if (this.activity.shareHelper == null) {
                    this.activity.shareHelper = new WeiboSharePresenter(this.activity);
                }
                this.activity.shareHelper.shareInvitation(this.activity.user.getInvite_url(), this.activity);
            } else if (position == 5) {
                ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, this.activity.user.getInvite_url()));
                // The clip is stored with a null label, and the toast confirms the copy.
                this.activity.showToast(R.string.play_have_copy);
            }
        } else {
            this.activity.setTipText(R.string.no_share_url);
        }
    }
}
