// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/** A pull-to-refresh ListView; the ListView takes the XML attributes given to this view. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // The loading row at the top, as the library's: row positions count it, and callers take one off.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    /** Ends the refresh, as {@link #onRefreshComplete()}. */
    public void stopRefresh() {
        onRefreshComplete();
    }

    /** Loading is over: ends the refresh and draws the rows again. */
    public void refresh() {
        onRefreshComplete();
        mRefreshableView.invalidateViews();
    }

    /** Loading is over: ends the refresh and draws the rows again. */
    public void reload() {
        refresh();
    }
}
