/*
 * Handles taps in the long-press popup: for the delete view, it dismisses the popup and asks the
 * chat presenter to delete the message at the adapter's selectedPosition.
 */
package com.garrato.adapter;

import android.view.View;

import com.garrato.kaka.app.R;

class ChatDeleteClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ChatDeleteClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                adapter.popupWindow.dismiss();
                adapter.dataSource.deleteMessage(adapter.selectedPosition);
                break;
        }
    }
}
