/*
 * Own-profile view contract for the user, the introduction text and two list results;
 * MyselfFragment leaves both list callbacks empty.
 */
package com.garrato.callback;

import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.UserP;
import com.app.ui.ViewCallback;

public interface MyInfoView extends ViewCallback{
    void showList(ListP listP);

    void showMineList(MineListP mineListP);

    void showIntroduction(String introduce);

    void showUser(UserP user);
}
