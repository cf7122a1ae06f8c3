// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A pull-to-refresh wrapper around a list or grid: adapter and item listeners go to it. */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mRefreshableView.setOnItemLongClickListener(listener);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /** At the start when the first item shows whole, or there are no items. */
    @Override
    protected boolean isReadyForPullStart() {
        View first = mRefreshableView.getChildAt(0);
        return first == null || (mRefreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= mRefreshableView.getPaddingTop());
    }

    /** At the end when the last item shows whole. */
    @Override
    protected boolean isReadyForPullEnd() {
        int count = mRefreshableView.getCount();
        View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        return count > 0 && last != null && mRefreshableView.getLastVisiblePosition() == count - 1
                && last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }
}
