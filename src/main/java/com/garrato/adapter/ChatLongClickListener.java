/*
 * Copies the long-pressed row's position from the view's tag into the adapter and shows the delete
 * popup; returning true consumes the press.
 */
package com.garrato.adapter;

import android.view.View;

class ChatLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;

    ChatLongClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.selectedPosition = (Integer) v.getTag();
        adapter.showLongClickMenu(v);
        return true;
    }
}
