// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * The two-way refresh listener under the top-level name some callers import; its callers
 * implement the shrunken a() and b() of {@link k}.
 */
public interface OnRefreshListener2<V extends View> extends k<V> {
}
