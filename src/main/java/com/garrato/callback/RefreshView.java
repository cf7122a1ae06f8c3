/*
 * View callback whose single method asks the screen to refresh itself.
 */
package com.garrato.callback;

import com.app.ui.ViewCallback;

public interface RefreshView extends ViewCallback{
    void refresh();
}
