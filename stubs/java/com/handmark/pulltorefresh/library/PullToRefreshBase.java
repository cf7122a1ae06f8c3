// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical wrapper: a text header, the refreshable view, a text footer. Dragging the view
 * past its start (or, in {@link Mode#BOTH}, past its end) and letting go beyond a threshold
 * shows "Loading" and calls the refresh listener; {@link #onRefreshComplete()} hides it again.
 * {@link #setRefreshing()} does the same as a pull from the start, without a touch.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The pull directions. */
    public enum Mode {
        PULL_FROM_START,
        BOTH
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called for a pull from the start (down) or from the end (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final String PULL_TEXT = "Pull to refresh";
    private static final String RELEASE_TEXT = "Release to refresh";
    private static final String LOADING_TEXT = "Loading\u2026";

    /** The refreshable view, added between the header and the footer. */
    protected T mRefreshableView;

    private TextView header;
    private TextView footer;
    private boolean built;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private TextView pulling;
    private float downY;
    private int touchSlop;
    private int threshold;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, mode);
    }

    @SuppressWarnings("unchecked")
    private void build(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (48 * getResources().getDisplayMetrics().density);
        header = newLabel(context);
        footer = newLabel(context);
        mRefreshableView = (T) createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        built = true;
    }

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        return label;
    }

    /** Makes the view that is pulled; it is built with this wrapper's XML attributes. */
    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is at its start, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is at its end, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Children given in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!built) {
            super.addView(child, index, params);
        } else if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("The refreshable view takes no children");
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setMode(com.handmark.pulltorefresh.library.Mode mode) {
        this.mode = Mode.valueOf(mode.name());
    }

    /** The stand-in draws no pull indicator, so there is nothing to show or hide. */
    public void setShowIndicator(boolean showIndicator) {
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return drawable -> {
            header.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            footer.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        };
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        clearListeners();
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        clearListeners();
        this.listener2 = listener;
    }

    private void clearListeners() {
        listener = null;
        listener2 = null;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows "Loading" at the start and calls the listener, as a pull from the start would. */
    public void setRefreshing() {
        if (!refreshing) {
            startRefresh(true);
        }
    }

    /** Ends a refresh: hides the header and footer so the view can be pulled again. */
    public void onRefreshComplete() {
        refreshing = false;
        pulling = null;
        hide(header);
        hide(footer);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null) {
            startPull(ev.getY());
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) {
                    startPull(ev.getY());
                }
                if (pulling != null) {
                    showPull(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endPull(ev.getActionMasked() == MotionEvent.ACTION_UP);
                break;
            default:
                break;
        }
        return true;
    }

    private void startPull(float y) {
        float dy = y - downY;
        if (refreshing) {
            return;
        }
        if (dy > touchSlop && isReadyForPullStart()) {
            pulling = header;
        } else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
            pulling = footer;
        }
        if (pulling != null) {
            downY = y;
        }
    }

    private void showPull(float dy) {
        int distance = (int) Math.max(0, pulling == header ? dy : -dy) / 2;
        pulling.setText(distance >= threshold ? RELEASE_TEXT : PULL_TEXT);
        pulling.getLayoutParams().height = distance;
        pulling.setVisibility(VISIBLE);
        pulling.requestLayout();
    }

    private void endPull(boolean released) {
        TextView label = pulling;
        pulling = null;
        if (label == null) {
            return;
        }
        if (released && label.getLayoutParams().height >= threshold) {
            startRefresh(label == header);
        } else {
            hide(label);
        }
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        TextView label = fromStart ? header : footer;
        label.setText(LOADING_TEXT);
        label.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        label.setVisibility(VISIBLE);
        label.requestLayout();
        if (listener != null) {
            listener.onRefresh(this);
        } else if (listener2 != null) {
            if (fromStart) {
                listener2.onPullDownToRefresh(this);
            } else {
                listener2.onPullUpToRefresh(this);
            }
        }
    }

    private static void hide(TextView label) {
        label.setVisibility(GONE);
        label.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    }

    /** Shifts the whole wrapper down by a fling's overshoot past the start; 0 puts it back. */
    void showOvershoot(int distance) {
        if (pulling == null && getScrollY() != distance) {
            scrollTo(0, distance);
        }
    }
}
