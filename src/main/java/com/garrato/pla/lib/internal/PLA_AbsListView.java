/*
 * Keeps the adapter, fixed header and footer views, a per-type pool of reusable child views, and
 * vertical drag and fling scrolling for a list whose placement of children is left to subclasses.
 * A layout pass fits together as detachAllChildren first, then obtainView and setupChild for each
 * position, and finishDetachedChildren last, with layout requests held back meanwhile. Drags and
 * flings go through trackMotionScroll into the subclass's scrollChildren, and recycleChildAt takes
 * off rows that leave the screen. dataChanged decides whether children taken off at layout are
 * kept by position or sent to the pool.
 */
package com.garrato.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 瀑布流列表的基类：适配器、头部/尾部视图、子View回收、触摸滚动和惯性滚动。
 * 子View怎样排列由子类在 layoutChildren 和 trackMotionScroll 中决定。
 * <p>
 * 位置的编号和 ListView 一样：先是头部视图，然后是适配器的数据，最后是尾部视图。
 * 子View按位置顺序存放，第 i 个子View的位置是 firstPosition + i。
 */
public abstract class PLA_AbsListView extends AdapterView<ListAdapter> {
	/** 头部和尾部视图的类型，它们不进入回收池 */
	static final int ITEM_VIEW_TYPE_HEADER_OR_FOOTER = -2;

	/** 适配器 */
	ListAdapter adapter;
	/**
	 * Created once and reused across adapters; it is registered only on the current adapter.
	 */
	private ListDataObserver dataObserver;
	/**
	 * The index in each list is used as the offset of its position; footers come after the headers
	 * and all adapter rows.
	 */
	private final ArrayList<View> headerViews = new ArrayList<View>();
	private final ArrayList<View> footerViews = new ArrayList<View>();
	/** 第一个子View的位置 */
	protected int firstPosition;
	/** 数据是否改变，下次布局时重新取得所有子View */
	protected boolean dataChanged;
	/** setSelection 之后，下次布局从 firstPosition 开始在顶部重新排列 */
	protected boolean selectionPending;
	/** 回收池，按适配器的View类型分开 */
	private final SparseArray<ArrayList<View>> scrapViews = new SparseArray<ArrayList<View>>();
	/** 布局过程中暂时从列表上拿下、等待按位置重新放回的子View */
	private SparseArray<View> activeViews = new SparseArray<View>();

	private OnListScrollListener scrollListener;
	private int scrollState = OnListScrollListener.SCROLL_STATE_IDLE;
	/**
	 * True while onLayout or trackMotionScroll runs subclass code, so requestLayout calls made
	 * then are swallowed.
	 */
	private boolean blockLayoutRequests;

	/**
	 * Scaled from the device configuration: touchSlop separates a tap from a drag, and the two
	 * velocities bound a fling.
	 */
	private final int touchSlop;
	private final int minimumVelocity;
	private final int maximumVelocity;
	private VelocityTracker velocityTracker;
	/**
	 * downY is where the gesture started and is compared with touchSlop; lastMotionY is the last
	 * position already applied as scroll.
	 */
	private float downY;
	private float lastMotionY;
	private boolean dragging;
	/**
	 * Created on the first fling and reused for every later one.
	 */
	private FlingRunnable flingRunnable;

	public PLA_AbsListView(Context context) {
		this(context, null);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	// ------------------------------------------------------------------ 适配器、头部和尾部

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistered first so the old adapter can no longer trigger layouts on this list.
		if (this.adapter != null && dataObserver != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		// Children go to the scrap pool first and clearScrap then discards the whole pool, so no
		// view built by the old adapter is offered to the new one as a convertView.
		removeAllChildren();
		clearScrap();
		this.adapter = adapter;
		if (adapter != null) {
			if (dataObserver == null) {
				dataObserver = new ListDataObserver(this);
			}
			adapter.registerDataSetObserver(dataObserver);
		}
		// The new data is shown from the top; onAdapterChanged lets a subclass drop records tied
		// to the old data.
		firstPosition = 0;
		onAdapterChanged();
		dataChanged = true;
		requestLayout();
	}

	/**
	 * 添加头部视图，它横跨所有列
	 */
	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	/**
	 * 添加头部视图；data 和 isSelectable 只为与 ListView 相同的写法，头部视图不会触发条目点击
	 */
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		headerViews.add(v);
		// dataChanged makes the next layout send old data views to the pool, since every adapter
		// row's position has moved by one.
		dataChanged = true;
		requestLayout();
	}

	/**
	 * 添加尾部视图，它横跨所有列
	 */
	public void addFooterView(View v) {
		footerViews.add(v);
		dataChanged = true;
		requestLayout();
	}

	/**
	 * 头部 + 数据 + 尾部的总数
	 */
	@Override
	public int getCount() {
		// Example: 1 header, 10 rows and 2 footers give 13, with the header at 0, rows at 1 to 10
		// and footers at 11 and 12.
		return headerViews.size() + (adapter == null ? 0 : adapter.getCount()) + footerViews.size();
	}

	/**
	 * 该位置是否是头部或尾部视图
	 */
	protected boolean isFixedPosition(int position) {
		int headers = headerViews.size();
		// With 1 header and 10 rows, position 0 and positions 11 and up are fixed; a null adapter
		// counts as zero rows.
		return position < headers || position >= headers + (adapter == null ? 0 : adapter.getCount());
	}

	@Override
	public Object getItemAtPosition(int position) {
		// Removing the header count turns a list position into an adapter index; header and footer
		// positions fall outside and give null.
		int index = position - headerViews.size();
		if (adapter == null || index < 0 || index >= adapter.getCount()) {
			return null;
		}
		return adapter.getItem(index);
	}

	@Override
	public long getItemIdAtPosition(int position) {
		int index = position - headerViews.size();
		if (adapter == null || index < 0 || index >= adapter.getCount()) {
			return INVALID_ROW_ID;
		}
		return adapter.getItemId(index);
	}

	@Override
	public int getFirstVisiblePosition() {
		return firstPosition;
	}

	@Override
	public int getLastVisiblePosition() {
		// With no children this returns firstPosition - 1.
		return firstPosition + getChildCount() - 1;
	}

	@Override
	public int getPositionForView(View view) {
		View child = view;
		ViewParent parent;
		// Climbs from a nested view to the direct child of this list; a parent that is not a View,
		// including none at all, gives INVALID_POSITION.
		while ((parent = child.getParent()) != this) {
			if (!(parent instanceof View)) {
				return INVALID_POSITION;
			}
			child = (View) parent;
		}
		int index = indexOfChild(child);
		return index < 0 ? INVALID_POSITION : firstPosition + index;
	}

	@Override
	public View getSelectedView() {
		// No selection is tracked by this list.
		return null;
	}

	/**
	 * 把该位置放到列表顶部
	 */
	@Override
	public void setSelection(int position) {
		// Clamped into 0 to getCount() - 1; with no items at all, min gives -1 and max then gives
		// 0.
		firstPosition = Math.max(0, Math.min(position, getCount() - 1));
		selectionPending = true;
		// The fling is stopped so it cannot move the list away from the chosen row before the
		// layout runs.
		stopFling();
		requestLayout();
	}

	/**
	 * 数据改变
	 */
	void onDataChanged() {
		dataChanged = true;
		requestLayout();
	}

	/**
	 * 更换适配器时子类清除与旧数据有关的记录
	 */
	protected void onAdapterChanged() {
	}

	// ------------------------------------------------------------------ 子View的取得与回收

	/**
	 * 取得该位置的子View：头部和尾部视图直接返回；本次布局前已在列表上的同位置View直接复用；
	 * 其它向适配器要，并把回收池里同类型的View交给它复用
	 */
	protected View obtainView(int position) {
		int headers = headerViews.size();
		int items = adapter == null ? 0 : adapter.getCount();
		// Headers and footers are the same View objects every time, looked up by index in their
		// lists.
		if (position < headers) {
			return takeFixedView(headerViews.get(position));
		}
		if (position >= headers + items) {
			return takeFixedView(footerViews.get(position - headers - items));
		}
		// A view kept by detachAllChildren for this exact position is returned unchanged, without
		// asking the adapter; that only happens when the data did not change.
		View active = activeViews.get(position);
		if (active != null) {
			activeViews.remove(position);
			return active;
		}
		int index = position - headers;
		// The scrap is taken from the pool of the adapter's view type, so getView only gets a
		// convertView of a matching type.
		int type = adapter.getItemViewType(index);
		View scrap = getScrapView(type);
		View child = adapter.getView(index, scrap, this);
		// When the adapter ignored the scrap and built a new view, the scrap goes back to the pool
		// instead of being lost.
		if (scrap != null && child != scrap) {
			addScrapView(scrap, type);
		}
		// The type is stored on the params so recycling later returns the view to the matching
		// pool.
		LayoutParams p = toListLayoutParams(child);
		p.viewType = type;
		return child;
	}

	/**
	 * 头部和尾部视图如果还在别的父View上（例如同一个头部加到了两个列表），先从那里拿下来
	 */
	private View takeFixedView(View v) {
		ViewParent parent = v.getParent();
		if (parent instanceof PLA_AbsListView && parent != this) {
			// The other list loses all its children, not just this one, so its child order keeps
			// matching its positions. It fills again on its next layout.
			((PLA_AbsListView) parent).dropAllChildren();
		} else if (parent instanceof ViewGroup && parent != this) {
			((ViewGroup) parent).removeView(v);
		}
		// The header/footer type keeps fixed views out of the scrap pool when they are recycled or
		// left over.
		LayoutParams p = toListLayoutParams(v);
		p.viewType = ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
		return v;
	}

	private LayoutParams toListLayoutParams(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		LayoutParams p;
		// A view without params gets MATCH_PARENT width and WRAP_CONTENT height; params of another
		// class are copied into this list's class.
		if (lp == null) {
			p = generateDefaultLayoutParams();
		} else if (lp instanceof LayoutParams) {
			p = (LayoutParams) lp;
		} else {
			p = new LayoutParams(lp);
		}
		if (p != lp) {
			// Only a detached or parentless view gets new params here, so no layout is requested.
			child.setLayoutParams(p);
		}
		return p;
	}

	/**
	 * 把取得的子View放到列表上并测量、布局
	 * @param child 子View
	 * @param flowDown true 时 y 是上边，加在最后；false 时 y 是下边，加在最前
	 * @param y 上边或下边
	 * @param left 左边
	 * @param width 宽度
	 */
	protected void setupChild(View child, boolean flowDown, int y, int left, int width) {
		LayoutParams p = (LayoutParams) child.getLayoutParams();
		// Index -1 appends and 0 inserts at the front, which keeps child i at position
		// firstPosition + i when filling upward.
		int index = flowDown ? -1 : 0;
		// A detached view is reattached in place; a new view is added with preventRequestLayout
		// true, so adding it requests no layout.
		if (p.detached) {
			attachViewToParent(child, index, p);
			p.detached = false;
		} else {
			addViewInLayout(child, index, p, true);
		}
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		// A fixed height, 0 included, is kept; MATCH_PARENT and WRAP_CONTENT both take the
		// content height.
		int heightSpec = p.height >= 0 ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
		int height = child.getMeasuredHeight();
		// Example: flowing up with y 500 and a measured height of 120 places the child from 380 to
		// 500.
		int top = flowDown ? y : y - height;
		child.layout(left, top, left + width, top + height);
	}

	/**
	 * 是否是头部或尾部视图
	 */
	protected boolean isFixedView(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		// Params of another class count as not fixed.
		return lp instanceof LayoutParams && ((LayoutParams) lp).viewType == ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
	}

	/**
	 * 把第 index 个子View从列表上拿下：数据View进回收池，头部和尾部视图完全移除
	 */
	protected void recycleChildAt(int index) {
		// Taking a child off shifts the following children down by one index; removeAllChildren
		// walks from the last index for that reason.
		View child = getChildAt(index);
		LayoutParams p = (LayoutParams) child.getLayoutParams();
		// Fixed views are removed completely because the pool never holds them; data views are
		// only detached so they can be reattached with attachViewToParent.
		if (p.viewType == ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
			removeViewInLayout(child);
		} else {
			detachViewFromParent(index);
			p.detached = true;
			addScrapView(child, p.viewType);
		}
	}

	private View getScrapView(int type) {
		// Negative types, the header/footer type among them, have no pool.
		if (type < 0) {
			return null;
		}
		ArrayList<View> list = scrapViews.get(type);
		if (list == null || list.isEmpty()) {
			return null;
		}
		// Removing from the end of the list avoids shifting the remaining entries.
		return list.remove(list.size() - 1);
	}

	private void addScrapView(View view, int type) {
		if (type < 0) {
			// Views the adapter marks as not reusable are dropped.
			discardDetached(view);
			return;
		}
		ArrayList<View> list = scrapViews.get(type);
		if (list == null) {
			list = new ArrayList<View>();
			scrapViews.put(type, list);
		}
		// Nothing bounds a pool apart from clearScrap, which runs on adapter change and on detach
		// from the window.
		list.add(view);
	}

	private void discardDetached(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Only views still marked detached are removed from this group; attached ones are left as
		// they are.
		if (lp instanceof LayoutParams && ((LayoutParams) lp).detached) {
			((LayoutParams) lp).detached = false;
			// Completes the detach so the view leaves this group, without animation.
			removeDetachedView(view, false);
		}
	}

	private void clearScrap() {
		for (int i = 0; i < scrapViews.size(); i++) {
			for (View view : scrapViews.valueAt(i)) {
				discardDetached(view);
			}
		}
		scrapViews.clear();
	}

	private void removeAllChildren() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			recycleChildAt(i);
		}
	}

	/**
	 * 另一个列表拿走了本列表的头部或尾部视图：本列表清空，下次布局时重新填充
	 */
	void dropAllChildren() {
		// Called from another list's takeFixedView; invalidate redraws this list empty, and it
		// refills on its next layout.
		removeAllChildren();
		invalidate();
	}

	/**
	 * 布局开始时把所有子View拿下来：数据未变时按位置保留以便原样放回，否则数据View进回收池
	 */
	protected void detachAllChildren() {
		// Leftovers from an earlier pass are forgotten before this pass fills the map.
		activeViews.clear();
		int count = getChildCount();
		// Children are copied out first because detachAllViewsFromParent leaves getChildAt with
		// nothing to return.
		View[] children = new View[count];
		for (int i = 0; i < count; i++) {
			children[i] = getChildAt(i);
		}
		detachAllViewsFromParent();
		for (int i = 0; i < count; i++) {
			View child = children[i];
			LayoutParams p = (LayoutParams) child.getLayoutParams();
			p.detached = true;
			// Negative keys -1, -2 and so on never equal a position, so obtainView never returns
			// them; they are kept only so finishDetachedChildren can discard any left unattached.
			if (p.viewType == ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
				// Fixed views come back through takeFixedView whatever their position now is.
				activeViews.put(-1 - i, child);
			} else if (dataChanged) {
				addScrapView(child, p.viewType);
			} else {
				// Example: with firstPosition 20, the third child is kept under key 22.
				activeViews.put(firstPosition + i, child);
			}
		}
	}

	/**
	 * 布局结束时处理没有放回的子View
	 */
	protected void finishDetachedChildren() {
		for (int i = 0; i < activeViews.size(); i++) {
			View child = activeViews.valueAt(i);
			LayoutParams p = (LayoutParams) child.getLayoutParams();
			// Skips views reattached in this pass, whose detached flag setupChild cleared, and
			// views that now have a parent elsewhere, such as a fixed view another list took.
			if (!p.detached || child.getParent() != null) {
				continue;
			}
			// Unused fixed views are removed for good; obtainView finds them again in the header
			// and footer lists.
			if (p.viewType == ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
				discardDetached(child);
			} else {
				// Unused data views become scrap for the next fill.
				addScrapView(child, p.viewType);
			}
		}
		// Cleared so no view stays referenced from the map after the pass.
		activeViews.clear();
	}

	// ------------------------------------------------------------------ 布局

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Size comes only from the parent's specs and minimums, never from children; an AT_MOST
		// spec therefore yields its full size.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The finally clears the flag even when layoutChildren throws; otherwise every later
		// requestLayout would be swallowed.
		blockLayoutRequests = true;
		try {
			layoutChildren();
		} finally {
			blockLayoutRequests = false;
		}
		// The listener hears of the new first position and child count after every layout.
		invokeOnScroll();
	}

	/**
	 * 子View在布局中请求重新布局时不再向上传递，本次布局会重新测量它们
	 */
	@Override
	public void requestLayout() {
		if (!blockLayoutRequests) {
			super.requestLayout();
		}
	}

	/**
	 * 排列子View
	 */
	protected abstract void layoutChildren();

	/**
	 * 所有子View上下移动 delta（正数向下），并补上露出的位置
	 * @return true 表示已经到了顶部或底部，没能移动完整的距离
	 */
	boolean trackMotionScroll(int delta) {
		// Views the adapter hands out while filling may ask for a layout; the fill measures
		// them itself, so those requests are held back as in onLayout.
		blockLayoutRequests = true;
		boolean atEdge;
		try {
			atEdge = scrollChildren(delta);
		} finally {
			blockLayoutRequests = false;
		}
		// Children moved in scrollChildren are redrawn through invalidate, since no layout is
		// requested.
		invalidate();
		// The listener is told after each step, so it sees every change of firstPosition during a
		// drag or fling.
		invokeOnScroll();
		return atEdge;
	}

	/**
	 * 子类移动子View并补上露出的位置
	 * @param delta 移动距离，正数向下
	 * @return true 表示已经到了顶部或底部，没能移动完整的距离
	 */
	protected abstract boolean scrollChildren(int delta);

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Views added with params of another class get them replaced through generateLayoutParams.
		return p instanceof LayoutParams;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Posted fling frames stop and pooled views are dropped when the list leaves the window;
		// attached children stay.
		stopFling();
		clearScrap();
	}

	// ------------------------------------------------------------------ 滚动监听

	public void setOnScrollListener(OnListScrollListener l) {
		scrollListener = l;
		// The listener gets the current positions at once instead of waiting for the next scroll
		// or layout.
		invokeOnScroll();
	}

	protected void invokeOnScroll() {
		if (scrollListener != null) {
			scrollListener.onScroll(this, firstPosition, getChildCount(), getCount());
		}
	}

	void reportScrollStateChange(int newState) {
		// Repeated reports of the same state are dropped, so the listener sees each change only
		// once.
		if (newState != scrollState) {
			scrollState = newState;
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(this, newState);
			}
		}
	}

	// ------------------------------------------------------------------ 触摸

	private void stopFling() {
		// Before the first fling there is no runnable and nothing to stop.
		if (flingRunnable != null) {
			flingRunnable.stop();
		}
	}

	private void addMovement(MotionEvent ev) {
		// Obtained lazily for each gesture and recycled on up, cancel or the next down.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void startDragging(float y) {
		dragging = true;
		// Resetting lastMotionY to the point where slop was passed keeps the drag from jumping;
		// for example a down at 100 with slop 8 starts at 110 rather than scrolling 10 pixels at
		// once.
		lastMotionY = y;
		ViewParent parent = getParent();
		if (parent != null) {
			// Ancestors, such as an enclosing scroll container, can no longer take the rest of the
			// gesture.
			parent.requestDisallowInterceptTouchEvent(true);
		}
		reportScrollStateChange(OnListScrollListener.SCROLL_STATE_TOUCH_SCROLL);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A fresh tracker per gesture keeps samples from the previous gesture out of the
			// velocity.
			recycleVelocityTracker();
			addMovement(ev);
			downY = ev.getY();
			lastMotionY = downY;
			dragging = false;
			// A touch during a fling stops it and keeps the gesture for the list.
			if (flingRunnable != null && flingRunnable.isRunning()) {
				stopFling();
				startDragging(downY);
				return true;
			}
			// Otherwise children get the down; the list takes over only after a move beyond
			// touchSlop.
			return false;
		case MotionEvent.ACTION_MOVE:
			addMovement(ev);
			if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
				startDragging(ev.getY());
			}
			// Once this returns true, the rest of the gesture is delivered to onTouchEvent.
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			recycleVelocityTracker();
			return false;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			// A disabled list never scrolls and consumes the touch only if it is clickable.
			return isClickable() || isLongClickable();
		}
		addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// dragging stays as onInterceptTouchEvent set it for this down: a down that stopped a
			// fling is already a drag, so its lift is no item click.
			stopFling();
			downY = ev.getY();
			lastMotionY = downY;
			break;
		case MotionEvent.ACTION_MOVE: {
			float y = ev.getY();
			if (!dragging && Math.abs(y - downY) > touchSlop) {
				startDragging(y);
			}
			if (dragging) {
				// Example: moving from 100.0 to 103.7 scrolls 3 pixels and lastMotionY becomes
				// 103.0.
				int delta = (int) (y - lastMotionY);
				if (delta != 0) {
					// The edge result is ignored here, so the drag goes on at the top or bottom
					// without moving.
					trackMotionScroll(delta);
					// The fraction below one pixel is kept for the next move.
					lastMotionY += delta;
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Pixels per second, capped at maximumVelocity.
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				// A fling needs more than minimumVelocity and at least one child; a slower lift
				// ends the scroll as idle.
				if (Math.abs(velocity) > minimumVelocity && getChildCount() > 0) {
					if (flingRunnable == null) {
						flingRunnable = new FlingRunnable(this);
					}
					flingRunnable.start(velocity);
				} else {
					reportScrollStateChange(OnListScrollListener.SCROLL_STATE_IDLE);
				}
			} else {
				// A lift with no drag becomes an item click at the lift point.
				performClickAt(ev.getX(), ev.getY());
			}
			dragging = false;
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			recycleVelocityTracker();
			// A cancelled gesture ends any drag and reports idle; no fling starts.
			reportScrollStateChange(OnListScrollListener.SCROLL_STATE_IDLE);
			break;
		}
		// Every event is consumed so the list keeps receiving the whole gesture.
		return true;
	}

	/**
	 * 没有被子View自己处理的单击作为条目点击
	 */
	private void performClickAt(float x, float y) {
		// Walks from the last child so a later-added child wins where two children overlap.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				int position = firstPosition + i;
				// A tap on a header or footer is not an item click, but it still ends the search.
				if (!isFixedPosition(position)) {
					performItemClick(child, position, getItemIdAtPosition(position));
				}
				return;
			}
		}
	}

	/**
	 * 列表子View的布局参数，记录View类型和是否暂时从列表上拿下
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		/** 适配器的View类型；头部和尾部视图为 ITEM_VIEW_TYPE_HEADER_OR_FOOTER */
		int viewType;
		/** 是否用 detachViewFromParent 拿下，放回时要用 attachViewToParent */
		boolean detached;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		/**
		 * Only width and height are copied; viewType starts at 0 and detached at false until
		 * obtainView or takeFixedView set them.
		 */
		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
