package com.garrato.callback;

import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.UserP;
import com.app.ui.ViewCallback;

/**
 * User center view: the user, their fans count, two list callbacks and the blocked notice.
 */
public interface UserInfoView extends ViewCallback {
    void onUserBlocked();
    void showUser(UserP user);
    void showFansCount(int fansCount);
    void showList(ListP listP);
    void showMineList(MineListP mineListP);
}
