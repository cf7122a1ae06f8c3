/*
 * Pull-to-refresh wrapper whose scrolling content is a two-column StaggeredGridView. A pull from
 * the start is allowed while the grid's readyForPull flag is set, never from the end, and only
 * vertically. On API 9 and later the grid is a StaggeredGridViewApi9, which also reports
 * overscroll to OverscrollHelper for this view. setAdapter and setOnLoadmoreListener pass straight
 * through to the grid.
 */
package com.braletia.staggeredgridview.pulltorefresh;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import com.braletia.staggeredgridview.library.OnLoadmoreListener;
import com.braletia.staggeredgridview.library.StaggeredGridView;
import com.handmark.pulltorefresh.library.AnimationStyle;
import com.handmark.pulltorefresh.library.Mode;
import com.handmark.pulltorefresh.library.Orientation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createStaggeredGridView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.readyForPull;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshStaggeredGridView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    protected StaggeredGridView createStaggeredGridView(Context context, AttributeSet attrs) {
        StaggeredGridView gridView;
        // The Api9 subclass overrides View.overScrollBy, which exists from API level 9, so older
        // devices get the plain grid.
        if (Build.VERSION.SDK_INT >= 9) {
            gridView = new StaggeredGridViewApi9(this, context, attrs);
        } else {
            gridView = new StaggeredGridView(context, attrs);
        }

        // The column count and id are set here, so every grid this method builds has two columns
        // and the library's stgv id.
        gridView.setColumnCount(2);
        gridView.setId(R.id.stgv);
        return gridView;
    }

    public void setAdapter(BaseAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public final void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mRefreshableView.setOnLoadmoreListener(listener);
    }
}
