// Stand-in for the staggered grid library (com.braletia.staggeredgridview.library).
package com.braletia.staggeredgridview.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertically scrolling grid of adapter items in equal-width columns, each item placed under
 * the shortest column, with an optional footer across all columns below them. Every item view
 * is kept (no recycling). Scrolling to the end while loading more is enabled calls the load-more
 * listener once, until loading more is enabled or disabled again.
 */
public class StaggeredGridView extends ViewGroup {

    /** Called when an item is clicked. */
    public interface OnItemClickListener {
        void onItemClick(StaggeredGridView parent, View view, int position, long id);
    }

    /** True while the grid is scrolled to its top, so a pull-to-refresh wrapper may pull it. */
    public boolean readyForPull = true;

    private ListAdapter adapter;
    private int columnCount = 2;
    private View footer;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private OnLoadmoreListener loadmoreListener;
    private OnItemClickListener itemClickListener;
    private final List<View> items = new ArrayList<>();
    private final List<Integer> itemTypes = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private final int overfling;
    private VelocityTracker velocity;
    private float lastY;
    private boolean dragging;
    private int contentHeight;

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
        overfling = config.getScaledOverflingDistance();
        scroller = new OverScroller(context);
    }

    public void setColumnCount(int count) {
        columnCount = Math.max(1, count);
        requestLayout();
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        for (int i = 0; i < items.size(); i++) {
            setClick(items.get(i), i);
        }
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /** Sets the view shown across all columns below the items while loading more is enabled. */
    public void setFooterView(View view) {
        if (footer != null && footer.getParent() == this) {
            removeView(footer);
        }
        footer = view;
        if (view != null) {
            view.setVisibility(loadMoreEnabled ? VISIBLE : GONE);
            addView(view);
        }
    }

    public void enableLoadMore() {
        loadMoreEnabled = true;
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
        loadingMore = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    /** Scrolls back to the top. */
    public void scrollToTop() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    private void rebuild() {
        List<View> oldItems = new ArrayList<>(items);
        List<Integer> oldTypes = new ArrayList<>(itemTypes);
        items.clear();
        itemTypes.clear();
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            View convert = i < oldItems.size() && oldTypes.get(i) == type ? oldItems.get(i) : null;
            View child = adapter.getView(i, convert, this);
            items.add(child);
            itemTypes.add(type);
            addViewInLayout(child, -1, paramsOf(child), true);
            setClick(child, i);
        }
        if (footer != null) {
            addViewInLayout(footer, -1, paramsOf(footer), true);
        }
        requestLayout();
        invalidate();
    }

    private LayoutParams paramsOf(View child) {
        LayoutParams params = child.getLayoutParams();
        return params != null ? params : generateDefaultLayoutParams();
    }

    private void setClick(View child, int position) {
        if (itemClickListener != null) {
            child.setOnClickListener(v -> itemClickListener.onItemClick(this, v, position,
                    adapter.getItemId(position)));
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children without layout params here fill the width and wrap their height, whereas
        // ViewGroup's own default wraps both width and height.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private int columnWidth() {
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / columnCount;
    }

    private boolean showsFooter() {
        return footer != null && footer.getParent() == this && footer.getVisibility() != GONE
                && getChildCount() > 1;
    }

    private static int heightSpec(View child) {
        int height = child.getLayoutParams().height;
        return height >= 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    private static int shortest(int[] columns) {
        int best = 0;
        for (int i = 1; i < columns.length; i++) {
            if (columns[i] < columns[best]) {
                best = i;
            }
        }
        return best;
    }

    private static int tallest(int[] columns) {
        int max = 0;
        for (int column : columns) {
            max = Math.max(max, column);
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, 0);
        int columnSpec = MeasureSpec.makeMeasureSpec(columnWidth(), MeasureSpec.EXACTLY);
        int[] columns = new int[columnCount];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footer && child.getVisibility() != GONE) {
                child.measure(columnSpec, heightSpec(child));
                columns[shortest(columns)] += child.getMeasuredHeight();
            }
        }
        contentHeight = tallest(columns) + getPaddingTop() + getPaddingBottom();
        if (showsFooter()) {
            footer.measure(MeasureSpec.makeMeasureSpec(columnWidth() * columnCount, MeasureSpec.EXACTLY),
                    heightSpec(footer));
            contentHeight += footer.getMeasuredHeight();
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                height = contentHeight;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(height, contentHeight);
                break;
            default:
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columnWidth = columnWidth();
        int[] columns = new int[columnCount];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footer && child.getVisibility() != GONE) {
                int column = shortest(columns);
                int left = getPaddingLeft() + column * columnWidth;
                int top = getPaddingTop() + columns[column];
                child.layout(left, top, left + columnWidth, top + child.getMeasuredHeight());
                columns[column] += child.getMeasuredHeight();
            }
        }
        if (showsFooter()) {
            int top = getPaddingTop() + tallest(columns);
            footer.layout(getPaddingLeft(), top, getPaddingLeft() + footer.getMeasuredWidth(),
                    top + footer.getMeasuredHeight());
        } else if (footer != null) {
            footer.layout(0, 0, 0, 0);
        }
        if (getScrollY() > scrollRange()) {
            scrollTo(0, scrollRange());
        }
    }

    private int scrollRange() {
        return Math.max(0, contentHeight - getHeight());
    }

    /** Keeps the scroll inside the content; scrolling towards the end may start loading more. */
    @Override
    public void scrollTo(int x, int y) {
        boolean towardsEnd = y > getScrollY();
        // The x argument is ignored and y is kept within 0 to scrollRange(), unlike View.scrollTo,
        // which moves to exactly the x and y given. For example, with contentHeight 1500 and a
        // height of 1000, scrollTo(40, 900) ends at (0, 500).
        super.scrollTo(0, Math.max(0, Math.min(y, scrollRange())));
        if (towardsEnd) {
            checkLoadMore();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        readyForPull = t <= 0;
    }

    private void checkLoadMore() {
        int footerHeight = showsFooter() ? footer.getHeight() : 0;
        if (loadMoreEnabled && !loadingMore && loadmoreListener != null && adapter != null
                && adapter.getCount() > 0 && getScrollY() + getHeight() >= contentHeight - footerHeight) {
            loadingMore = true;
            loadmoreListener.onLoadMore();
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        scrollTo(scrollX, scrollY);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            overScrollBy(0, y - getScrollY(), 0, getScrollY(), 0, scrollRange(), 0, 0, false);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = !scroller.isFinished();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - ev.getY());
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    lastY = ev.getY();
                    overScrollBy(0, dy, 0, getScrollY(), 0, scrollRange(), 0, 0, true);
                    if (dy > 0) {
                        checkLoadMore();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocity.computeCurrentVelocity(1000, maxFling);
                    int vy = (int) velocity.getYVelocity();
                    if (Math.abs(vy) > minFling) {
                        scroller.fling(0, getScrollY(), 0, -vy, 0, 0, 0, scrollRange(), 0, overfling);
                        postInvalidateOnAnimation();
                    }
                }
                dragging = false;
                velocity.recycle();
                velocity = null;
                break;
            default:
                break;
        }
        return true;
    }
}
