/*
 * StaggeredGridView that reports each overScrollBy call to OverscrollHelper with its owning
 * PullToRefreshStaggeredGridView, while keeping the grid's own overscroll result.
 */
package com.braletia.staggeredgridview.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.braletia.staggeredgridview.library.StaggeredGridView;
import com.handmark.pulltorefresh.library.OverscrollHelper;

@TargetApi(9)
final class StaggeredGridViewApi9 extends StaggeredGridView {

    final PullToRefreshStaggeredGridView pullToRefreshView;

    public StaggeredGridViewApi9(PullToRefreshStaggeredGridView pullToRefreshView, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullToRefreshView = pullToRefreshView;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
                                   int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        // super runs first so the grid applies its own overscroll; its result is returned
        // unchanged after the helper is told. The helper takes its arguments as deltaX, scrollX,
        // deltaY, scrollY.
        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

        OverscrollHelper.overScrollBy(pullToRefreshView, deltaX, scrollX, deltaY, scrollY,
                getOverScrollOffset(), isTouchEvent);

        return returnValue;
    }

    /**
     * How far the first child reaches past the grid's inner height (height minus top and bottom
     * padding); never below 0, and 0 when there are no children. Example: child 1200, height 1000,
     * padding 20 and 30 give 1200 - 950 = 250.
     */
    private int getOverScrollOffset() {
        int overScrollOffset = 0;
        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            overScrollOffset = Math.max(0, childView.getHeight() - (getHeight() - getPaddingBottom()
                    - getPaddingTop()));
        }
        return overScrollOffset;
    }
}
