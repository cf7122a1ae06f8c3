// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

/**
 * Called by a refreshable view each time it scrolls. While a fling (not a touch: touch pulls are
 * the wrapper's own) runs past the start edge, the wrapper is shifted by half the overshoot, and
 * put back as the fling springs back.
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
            int scrollY, int scrollRange, boolean isTouchEvent) {
        int target = scrollY + deltaY;
        if (!isTouchEvent && !view.isRefreshing()) {
            view.showOvershoot(Math.min(0, target) / 2);
        }
    }
}
