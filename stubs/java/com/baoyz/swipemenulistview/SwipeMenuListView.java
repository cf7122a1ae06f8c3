// Stand-in for the swipe menu list library (com.baoyz.swipemenulistview).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows each carry a menu, filled by the {@link SwipeMenuCreator}, hidden to the
 * right of the row. Swiping a row to the left opens its menu; a tap on a menu item calls the
 * {@link OnMenuItemClickListener} with the item's adapter position and the item's index, and the
 * menu closes unless the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    /** Called for a tap on a menu item; returning false closes the menu. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Told of swipes, with the list position (headers counted): onSwipeStart() when a swipe
     * starts, onSwipeEnd() when it ends; canSwipe() says whether the row at that position may be
     * swiped at all.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);

        boolean canSwipe(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchPosition;
    private Row touchRow;
    private Row openRow;
    private float startOffset;
    private boolean swiping;
    private boolean refused;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || startSwipe(ev)) {
                    float offset = startOffset + ev.getX() - downX;
                    touchRow.setOffset(Math.max(-touchRow.menuWidth, Math.min(0, offset)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    endSwipe();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        refused = false;
        touchPosition = pointToPosition((int) downX, (int) downY);
        View child = getChildAt(touchPosition - getFirstVisiblePosition());
        touchRow = child instanceof Row ? (Row) child : null;
        if (openRow != null && openRow != touchRow) {
            openRow.setOffset(0);
            openRow = null;
        }
    }

    private boolean startSwipe(MotionEvent ev) {
        if (swiping) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (refused || touchRow == null || touchRow.menuWidth == 0 || Math.abs(dx) <= touchSlop
                || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        if (swipeListener != null && !swipeListener.canSwipe(touchPosition)) {
            refused = true;
            return false;
        }
        swiping = true;
        startOffset = touchRow.content.getTranslationX();
        downX = ev.getX();
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        if (swipeListener != null) {
            swipeListener.onSwipeStart(touchPosition);
        }
        return true;
    }

    private void endSwipe() {
        swiping = false;
        // Whether the row ends open depends only on having been dragged past half the menu width,
        // and setOffset then moves it there at once. The library also opens a row on a fling, and
        // it animates the row to its end position.
        boolean open = touchRow.content.getTranslationX() < -touchRow.menuWidth / 2f;
        touchRow.setOffset(open ? -touchRow.menuWidth : 0);
        openRow = open ? touchRow : null;
        if (swipeListener != null) {
            swipeListener.onSwipeEnd(touchPosition);
        }
    }

    /** A list row: the adapter's view over the menu, which sits to its right while closed. */
    private final class Row extends FrameLayout {
        final View content;
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        final int menuWidth;
        int position;

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            ViewGroup.LayoutParams params = content.getLayoutParams();
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT,
                    params != null ? params.height : LayoutParams.WRAP_CONTENT));
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(getContext());
            int width = 0;
            for (int i = 0; i < menu.getItems().size(); i++) {
                SwipeMenuItem item = menu.getItems().get(i);
                menuView.addView(itemView(item, i),
                        new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                width += item.width;
            }
            menuWidth = width;
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.END));
            setOffset(0);
        }

        private TextView itemView(SwipeMenuItem item, int index) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.title);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            view.setTextColor(item.titleColor);
            view.setBackground(item.background);
            view.setOnClickListener(v -> {
                if (menuItemClickListener == null
                        || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                    setOffset(0);
                    if (openRow == this) {
                        openRow = null;
                    }
                }
            });
            return view;
        }

        /** Moves the row by offset, from 0 (closed) to -menuWidth (open). */
        void setOffset(float offset) {
            // Both views jump to the new offset with no animation, while the library slides rows
            // open and shut with a scroller.
            content.setTranslationX(offset);
            menuView.setTranslationX(menuWidth + offset);
        }
    }

    /** Wraps each of the adapter's views in a {@link Row}. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                row = new Row(content);
            }
            if (row == openRow) {
                openRow = null;
            }
            row.position = position;
            row.setOffset(0);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
