package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Paged list contract with separate first-page and next-page loads.
 */
public interface PagedListView extends ViewCallback {
    void loadFirstPage();
    void loadNextPage();
}
