/*
 * Lays out adapter items in two columns on top of PLA_AbsListView. layoutChildren and
 * scrollChildren are the entry points. Both fill with fillDown and fillUp, which ask columnFor
 * where each position goes and record the answer in itemColumns; correctGaps then closes gaps at
 * either end. Column edges come from ColumnTracker objects, and an empty column counts as the top
 * padding except while syncing. Scrolling offsets all children, recycles those that leave while
 * keeping every column populated, and refills the side that opened.
 */
package com.garrato.multicolumn.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import com.garrato.pla.lib.internal.PLA_AbsListView;

/**
 * 瀑布流列表：数据条目放进当前最短的一列，头部和尾部视图横跨所有列。
 * 每个条目第一次放进哪一列就一直在那一列，上下滚动时不会换列。
 */
public class MultiColumnListView extends PLA_AbsListView {
	/** 列数 */
	private static final int COLUMN_NUMBER = 2;

	/**
	 * One tracker per column; the array slot equals the column index stored in itemColumns.
	 */
	private ColumnTracker[] columns;
	/** 头部和尾部视图所在的“列” */
	private ScrollColumnTracker fixedColumn;
	/** 位置 -> 列序号 */
	private final SparseIntArray itemColumns = new SparseIntArray();
	/**
	 * Width of each column, recomputed on every measure and layout from the width inside the
	 * padding.
	 */
	private int columnWidth;
	/**
	 * True while a layout refills from the tops the columns had before it; an empty column then
	 * starts at its recorded top instead of the list's top edge.
	 */
	private boolean syncing;

	public MultiColumnListView(Context context) {
		super(context);
		init();
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		columns = new ColumnTracker[COLUMN_NUMBER];
		for (int i = 0; i < COLUMN_NUMBER; i++) {
			columns[i] = new ColumnTracker(this, i);
			columns[i].columnIndex = i;
		}
		fixedColumn = new ScrollColumnTracker(this);
	}

	/**
	 * 该子View是否横跨所有列（头部和尾部视图）
	 */
	boolean spansAllColumns(View child) {
		return isFixedView(child);
	}

	/**
	 * 各列下边中最低的一个，也就是所有内容的下边。
	 * Columns without a child are left out, except while syncing, when their recorded tops count.
	 */
	int getScrollChildBottom() {
		int result = Integer.MIN_VALUE;
		for (ColumnTracker column : columns) {
			if (syncing || hasChildIn(column)) {
				result = Math.max(result, column.getBottom());
			}
		}
		// With no children counted, for example an empty list, the content edge falls back to the
		// top padding instead of Integer.MIN_VALUE.
		return result == Integer.MIN_VALUE ? getPaddingTop() : result;
	}

	/**
	 * 各列上边中最高的一个，也就是所有内容的上边
	 */
	int getScrollChildTop() {
		int result = Integer.MAX_VALUE;
		for (ColumnTracker column : columns) {
			if (syncing || hasChildIn(column)) {
				result = Math.min(result, column.getTop());
			}
		}
		return result == Integer.MAX_VALUE ? getPaddingTop() : result;
	}

	@Override
	protected void onAdapterChanged() {
		// Remembered columns refer to the old adapter's positions, so a new adapter starts with
		// none.
		itemColumns.clear();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Column lefts and width are set here so they are ready before the first layout.
		updateColumns(getMeasuredWidth());
	}

	private void updateColumns(int width) {
		int left = getPaddingLeft();
		// Integer division drops the remainder: width 721 with padding 10 on each side gives 350
		// per column, lefts 10 and 360, and spanning views 700 wide; max keeps the width from
		// going negative when the padding exceeds the view.
		columnWidth = Math.max(0, (width - left - getPaddingRight()) / COLUMN_NUMBER);
		for (int i = 0; i < COLUMN_NUMBER; i++) {
			columns[i].left = left + i * columnWidth;
		}
		fixedColumn.left = left;
	}

	private int fixedWidth() {
		return columnWidth * COLUMN_NUMBER;
	}

	private boolean hasChildIn(ColumnTracker column) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children are matched to columns by left edge. A spanning child sits at the padding
			// left, like column 0, but counts as being in every column.
			if (child.getLeft() == column.getLeft() || spansAllColumns(child)) {
				return true;
			}
		}
		return false;
	}

	/** 新条目在该列的上边 */
	private int columnBottom(ColumnTracker column) {
		// Outside syncing, an empty column starts at the top padding, and its tracker's edges are
		// not used.
		if (!syncing && !hasChildIn(column)) {
			return getPaddingTop();
		}
		return column.getBottom();
	}

	/** 新条目在该列的下边 */
	private int columnTop(ColumnTracker column) {
		if (!syncing && !hasChildIn(column)) {
			return getPaddingTop();
		}
		return column.getTop();
	}

	/**
	 * 该位置的条目放在哪一列
	 * @param flowDown 向下填充时取最短的列，向上填充时取上边最低的列
	 */
	private ColumnTracker columnFor(int position, boolean flowDown) {
		if (isFixedPosition(position)) {
			return fixedColumn;
		}
		// A position keeps the column it was first given; -1 means no choice has been recorded
		// yet.
		int index = itemColumns.get(position, -1);
		if (index >= 0 && index < columns.length) {
			return columns[index];
		}
		ColumnTracker result = columns[0];
		for (ColumnTracker column : columns) {
			// The strict comparison keeps column 0 on ties. Going down, bottoms 300 and 250 pick
			// column 1; going up, tops -40 and -10 pick column 1, whose top is lowest.
			if (flowDown ? columnBottom(column) < columnBottom(result) : columnTop(column) > columnTop(result)) {
				result = column;
			}
		}
		return result;
	}

	private int fillChildBottom() {
		int result = Integer.MAX_VALUE;
		for (ColumnTracker column : columns) {
			// The shortest column decides, so filling continues until every column reaches the
			// end.
			result = Math.min(result, columnBottom(column));
		}
		return result;
	}

	private int fillChildTop() {
		int result = Integer.MIN_VALUE;
		for (ColumnTracker column : columns) {
			result = Math.max(result, columnTop(column));
		}
		return result;
	}

	/**
	 * 从该位置向下填充，直到每一列都到达列表底部
	 */
	private void fillDown(int position) {
		int end = getHeight() - getPaddingBottom();
		int count = getCount();
		// Stops after the last item or once the shortest column reaches the bottom edge; a taller
		// column may end well past that edge.
		while (position < count && fillChildBottom() < end) {
			ColumnTracker column = columnFor(position, true);
			// Spanning views stack under the fixed tracker's bottom instead of under a column.
			int top = column == fixedColumn ? fixedColumn.getBottom() : columnBottom(column);
			View child = obtainView(position);
			setupChild(child, true, top, column.getLeft(), column == fixedColumn ? fixedWidth() : columnWidth);
			if (column != fixedColumn) {
				// Only column items are remembered; header and footer positions are recognized by
				// isFixedPosition each time.
				itemColumns.put(position, column.getColumnIndex());
			}
			position++;
		}
	}

	/**
	 * 从该位置向上填充，直到每一列都到达列表顶部
	 */
	private void fillUp(int position) {
		int start = getPaddingTop();
		// Needs at least one child to measure against, which is why layouts fill down before they
		// fill up.
		while (position >= 0 && getChildCount() > 0 && fillChildTop() > start) {
			ColumnTracker column = columnFor(position, false);
			int bottom = column == fixedColumn ? fixedColumn.getTop() : columnTop(column);
			View child = obtainView(position);
			setupChild(child, false, bottom, column.getLeft(), column == fixedColumn ? fixedWidth() : columnWidth);
			if (column != fixedColumn) {
				itemColumns.put(position, column.getColumnIndex());
			}
			// Tracks each view added above, so firstPosition names the topmost position laid out
			// so far.
			firstPosition = position;
			position--;
		}
	}

	private void offsetChildren(int delta) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetTopAndBottom(delta);
		}
	}

	/**
	 * 到了第一个位置时顶部不能有空隙；到了最后一个位置时底部的空隙用上面的内容补上
	 */
	private void correctGaps() {
		if (getChildCount() == 0) {
			return;
		}
		int listTop = getPaddingTop();
		int listBottom = getHeight() - getPaddingBottom();
		if (firstPosition == 0) {
			// For example, with the first item's top at 40 and padding 0, all children move up 40,
			// and the space that opens at the bottom is filled.
			int gap = getScrollChildTop() - listTop;
			if (gap > 0) {
				offsetChildren(-gap);
				fillDown(firstPosition + getChildCount());
			}
		}
		if (firstPosition + getChildCount() == getCount()) {
			// For example, with a bottom gap of 200 and first position 5, everything moves down
			// 200 and positions from 4 upward fill the top. At position 0 the top was already
			// aligned, so the limit is zero or less and nothing moves.
			int gap = listBottom - getScrollChildBottom();
			if (gap > 0) {
				// Content shorter than the list stays at the top.
				if (firstPosition == 0) {
					gap = Math.min(gap, listTop - getScrollChildTop());
				}
				if (gap > 0) {
					offsetChildren(gap);
					fillUp(firstPosition - 1);
				}
			}
		}
	}

	@Override
	protected void layoutChildren() {
		// The width may have changed since measuring, so the columns are recomputed from the
		// actual width.
		updateColumns(getWidth());
		int count = getCount();
		// An empty adapter clears all views and pending flags, and the layout ends here.
		if (count == 0) {
			detachAllChildren();
			finishDetachedChildren();
			firstPosition = 0;
			dataChanged = false;
			selectionPending = false;
			invalidate();
			return;
		}
		if (firstPosition >= count) {
			// When the data shrinks below the first visible position, the last item becomes the
			// first, and marking a selection pending makes the layout start from the top edge.
			firstPosition = count - 1;
			selectionPending = true;
		}
		// Each column records where its first child is now, so the refill keeps the scroll
		// position. After setSelection the columns start again at the top edge.
		syncing = getChildCount() > 0 && !selectionPending;
		if (syncing) {
			for (ColumnTracker column : columns) {
				column.recordTop();
			}
		}
		if (dataChanged) {
			// Column choices past the end of the new data belong to items that are gone.
			for (int i = itemColumns.size() - 1; i >= 0; i--) {
				if (itemColumns.keyAt(i) >= count) {
					itemColumns.removeAt(i);
				}
			}
		}
		// Children are detached, not recycled, before refilling; finishDetachedChildren closes
		// this detach only after both fills and the gap correction.
		detachAllChildren();
		fillDown(firstPosition);
		// Syncing ends after the downward fill, so the recorded tops apply only to rows refilled
		// from firstPosition; the upward fill and the gap correction go by the real children.
		syncing = false;
		for (ColumnTracker column : columns) {
			column.reset();
		}
		fillUp(firstPosition - 1);
		correctGaps();
		finishDetachedChildren();
		dataChanged = false;
		selectionPending = false;
		invalidate();
	}

	/**
	 * 子View离开列表后，它所在的列是否还有别的子View。
	 * 每一列至少留一个子View，这样该列的上下边总是有实际位置可依。
	 */
	private boolean canRemove(View child) {
		// A spanning child is checked against every column, because removing it could leave any
		// column without a child.
		boolean spans = spansAllColumns(child);
		for (ColumnTracker column : columns) {
			if (!spans && child.getLeft() != column.getLeft()) {
				continue;
			}
			boolean other = false;
			for (int i = 0; i < getChildCount() && !other; i++) {
				View view = getChildAt(i);
				// Another spanning view also counts as being in this column.
				other = view != child && (view.getLeft() == column.getLeft() || spansAllColumns(view));
			}
			if (!other) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected boolean scrollChildren(int delta) {
		if (getChildCount() == 0) {
			return true;
		}
		int listTop = getPaddingTop();
		int listBottom = getHeight() - getPaddingBottom();
		int wanted = delta;
		if (delta > 0 && firstPosition == 0) {
			// A positive delta moves content down. At the first position the move is limited so
			// the top edge doesn't pass the top padding; for example, content top -30 with padding
			// 0 cuts a delta of 50 to 30.
			delta = Math.max(0, Math.min(delta, listTop - getScrollChildTop()));
		} else if (delta < 0 && firstPosition + getChildCount() == getCount()) {
			// Likewise, at the last position an upward move stops once the content bottom meets
			// the padded bottom edge.
			delta = Math.min(0, Math.max(delta, listBottom - getScrollChildBottom()));
		}
		if (delta == 0) {
			return true;
		}
		offsetChildren(delta);
		if (delta < 0) {
			// Children that left through the top go to the recycler, then the bottom is filled.
			while (getChildCount() > 1) {
				View child = getChildAt(0);
				if (child.getBottom() >= listTop || !canRemove(child)) {
					break;
				}
				recycleChildAt(0);
				firstPosition++;
			}
			fillDown(firstPosition + getChildCount());
		} else {
			// Children below the bottom edge are removed from the end; firstPosition stays
			// unchanged because only trailing positions go.
			while (getChildCount() > 1) {
				int last = getChildCount() - 1;
				View child = getChildAt(last);
				if (child.getTop() <= listBottom || !canRemove(child)) {
					break;
				}
				recycleChildAt(last);
			}
			fillUp(firstPosition - 1);
		}
		correctGaps();
		// Returns true when the move was cut short at an end, for example 50 asked and 30 done;
		// the earlier returns also give true when there are no children or no movement is
		// possible.
		return delta != wanted;
	}
}
