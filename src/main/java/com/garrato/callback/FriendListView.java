package com.garrato.callback;

import com.app.ui.ViewCallback;
import com.garrato.beans.UploadBean;

import java.util.List;

/**
 * Receives the friend list as a List of UploadBean.
 */
public interface FriendListView extends ViewCallback {
    void showFriends(List<UploadBean> user);
}
