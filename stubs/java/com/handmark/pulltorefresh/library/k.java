// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * The two-way refresh listener under its shrunken name: a() is called for a pull from the start
 * (pull down), b() for a pull from the end (pull up).
 */
public interface k<V extends View> {
    void a(PullToRefreshBase<V> refreshView);

    void b(PullToRefreshBase<V> refreshView);
}
