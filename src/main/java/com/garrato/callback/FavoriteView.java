package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * onFavoriteRemoved receives the long id, and refreshFavorites reloads the list.
 */
public interface FavoriteView extends ViewCallback {
    void refreshFavorites();
    void onFavoriteRemoved(long id);
}
