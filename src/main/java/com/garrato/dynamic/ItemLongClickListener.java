/*
 * On a long press in the private-message list, stores the pressed chat index and shows a delete
 * popup near the row. The popup is built on the first press and kept on the fragment for later
 * presses.
 */
package com.garrato.dynamic;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.PopupWindow;

import com.garrato.kaka.app.R;

/**
 * 列表项长按事件
 */
class ItemLongClickListener implements OnItemLongClickListener {
  final PrivateMessageFragment owner;

  ItemLongClickListener(PrivateMessageFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // Shifted by one, as in ChatUserItemClickListener, so DeleteClickListener removes the matching
    // chat user.
    owner.selectedPosition = position - 1;
    if (owner.popupWindow == null) {
      View popview = LayoutInflater.from(owner.getActivity()).inflate(
          R.layout.layout_long_click_dialog, null);
      popview.findViewById(R.id.tv_delete).setOnClickListener(owner.pageClickListener);
      owner.popupWindow = new PopupWindow(popview, WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
      owner.popupWindow.setAnimationStyle(R.style.PopAnimStyle);
      owner.popupWindow.setOutsideTouchable(true);
      // A background is set together with setOutsideTouchable so that a touch outside the popup
      // dismisses it.
      owner.popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    if (owner.popupWindow.isShowing()) {
      owner.popupWindow.dismiss();
    }
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    // The y position is the row's screen top minus its height plus 60, so a row at 500 with height
    // 120 puts the popup at 440. Returning true consumes the press.
    owner.popupWindow.showAtLocation(view, Gravity.TOP, 0, location[1] - view.getHeight() + 60);
    return true;
  }
}
