/*
 * Handles clicks inside the user-centre popup. The copy view puts the viewed user's id on the
 * clipboard and shows a toast. The share view sends a request through the user-centre presenter.
 * After any click the popup is dismissed, so a click on any other view only closes it.
 */
package com.garrato.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.garrato.kaka.app.R;

/**
 * 用户个人中心
 *
 */
class CopyShareClickListener implements View.OnClickListener {
    final UserCenterActivity activity;
    private final View shareView;
    private final PopupWindow popupWindow;
    private final View copyView;
    private final View extraView;

    CopyShareClickListener(UserCenterActivity activity, View copyView, View shareView, View extraView, PopupWindow popupWindow) {
        this.activity = activity;
        this.copyView = copyView;
        this.shareView = shareView;
        this.extraView = extraView;
        this.popupWindow = popupWindow;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View view) {
        if (view == this.copyView) {
            ClipboardManager manager = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Concatenating with an empty string turns the id into text, and the clip is given a
            // null label.
            ClipData clip = ClipData.newPlainText(null, "" + this.activity.param.getUserId());
            manager.setPrimaryClip(clip);
            this.activity.showToast(R.string.personal_have_copy);
        } else if (view == this.shareView) {
            // Blocks the user, passing the id as a string.
            this.activity.userCenterPresenter.blockUser(this.activity.param.getUserId() + "");
        }
        // Runs after every branch, so the popup also closes when the click matched neither view.
        this.popupWindow.dismiss();
    }
}
