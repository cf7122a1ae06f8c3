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
        a.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        a.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        a.setOnItemLongClickListener(listener);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /** At the start when the first item shows whole, or there are no items. */
    @Override
    protected boolean a() {
        View first = a.getChildAt(0);
        return first == null || (a.getFirstVisiblePosition() == 0 && first.getTop() >= a.getPaddingTop());
    }

    /** At the end when the last item shows whole. */
    @Override
    protected boolean b() {
        int count = a.getCount();
        View last = a.getChildAt(a.getChildCount() - 1);
        return count > 0 && last != null && a.getLastVisiblePosition() == count - 1
                && last.getBottom() <= a.getHeight() - a.getPaddingBottom();
    }
}
