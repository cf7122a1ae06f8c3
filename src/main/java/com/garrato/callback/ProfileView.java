package com.garrato.callback;

import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserP;
import com.app.ui.ViewCallback;

/**
 * Profile view that shows a user or a BaseProtocol result, and saves the edited profile.
 */
public interface ProfileView extends ViewCallback {
    void showUser(UserP user);
    void showResult(BaseProtocol protocol);
    void saveProfile();
}
