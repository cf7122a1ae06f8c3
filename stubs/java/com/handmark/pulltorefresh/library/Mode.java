// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

/**
 * The pull directions, under the top-level name some callers import. It has the same values as
 * {@link PullToRefreshBase.Mode}, and {@link PullToRefreshBase#setMode} takes either.
 */
public enum Mode {
    PULL_FROM_START,
    BOTH
}
