package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * onDeleted receives the long id, and refreshList reloads afterwards.
 */
public interface DeleteView extends ViewCallback {
    void onDeleted(long id);
    void refreshList();
}
