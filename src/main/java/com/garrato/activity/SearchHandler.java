package com.garrato.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of SelectFollowUserChatActivity: what 1 ends the list's loading state, what 2 searches
 * for the text in msg.obj.
 */
class SearchHandler extends Handler {
    final SelectFollowUserChatActivity activity;

    SearchHandler(SelectFollowUserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.resultList.refresh();
                break;
            case 2:
                activity.presenter.search(msg.obj.toString());
                break;
        }
    }
}
