package com.garrato.callback;

import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.UserP;
import com.app.ui.ViewCallback;

/**
 * User info view with a tab index and two list callbacks.
 */
public interface UserInfoView extends ViewCallback {
    void refreshInfo();
    void showUser(UserP user);
    void showTab(int index);
    void showList(ListP listP);
    void showMineList(MineListP mineListP);
}
