/*
 * User list contract: show a UserListP, redraw, and show a toast; showToast is redeclared from
 * ViewCallback.
 */
package com.garrato.callback;

import com.app.model.protocol.UserListP;
import com.app.ui.ViewCallback;

public interface UserListView extends ViewCallback{
    void showUsers(UserListP user);
    @Override
    void showToast(String msg);
    void refreshUsers();
}
