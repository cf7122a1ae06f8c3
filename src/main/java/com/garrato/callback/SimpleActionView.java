package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Bank selection: refreshBanks redraws the bank list.
 */
public interface SimpleActionView extends ViewCallback{
    void refreshBanks();
}
