/*
 * Dispatches messages to AddFriendActivity: code 1 refreshes its result list, code 2 starts a user
 * search, and any other code is dropped.
 */
package com.garrato.activity;

import android.os.Handler;
import android.os.Message;

class AddFriendHandler extends Handler {

    final AddFriendActivity activity;

    AddFriendHandler(AddFriendActivity addfriendactivity) {
        super();
        activity = addfriendactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.resultList.refresh();
                break;
            case 2:
                // Code 2 needs a non-null obj, because its toString() is used as the search text.
                activity.presenter.searchUsers(msg.obj.toString());
                break;
        }
    }
}
