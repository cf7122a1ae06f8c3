/*
 * View callback told which UserP was picked on a selection screen.
 */
package com.garrato.callback;

import com.app.model.protocol.UserP;
import com.app.ui.ViewCallback;

public interface UserSelectView extends ViewCallback {
    void onUserSelected(UserP user);
}
