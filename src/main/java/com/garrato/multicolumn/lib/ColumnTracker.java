package com.garrato.multicolumn.lib;

import android.view.View;

/*
 * Tracks the visible top and bottom of one column of a MultiColumnListView.
 * A child belongs to the column when its left matches the column's left,
 * or when the list view reports that it spans all columns.
 */

class ColumnTracker {
	final MultiColumnListView listView;
	
	private int top;
	private int bottom;
	private int initialValue;
	
	// left edge of the children in this column
	int left;
	
	int columnIndex;
	
	public ColumnTracker(MultiColumnListView listView, int initialValue) {
		super();
		this.listView = listView;
		this.top = 0;
		this.bottom = 0;
		this.initialValue = initialValue;
	}
	
	public int getLeft() {
		return left;
	}
		
	public int getColumnIndex() {
		return columnIndex;
	}

	public int getInitialValue() {
		return initialValue;
	}

	/*
	 * The largest child.bottom for all Views associated with this column,
	 * or the recorded bottom when there are none.
	 */
	public int getBottom() {
		// MIN_VALUE means no matching child; any real child bottom replaces it.
		int bottom = Integer.MIN_VALUE;
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = listView.getChildAt(i);
			// A child that spans all columns counts for every column.
			if ( (child.getLeft() == left 
            	|| listView.spansAllColumns(child))
            	&& bottom < child.getBottom()) {
            		bottom = child.getBottom();	
			}
		}
		// With no child in this column, return the value stored by recordTop or reset.
		if (bottom == Integer.MIN_VALUE) {
			bottom = this.bottom;
		}
		return bottom;
	}
	
	/*
	 * Move all children of this column vertically by deltaY.
	 */
	public void shiftChildren(int deltaY) {
		if (deltaY != 0) {
			int childCount = listView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = listView.getChildAt(i);
				if (child.getLeft() == left 
            		|| listView.spansAllColumns(child)) {
						child.offsetTopAndBottom(deltaY);
				}
			}
		}
	}
	
	/*
	 * The smallest child.top for all Views associated with this column,
	 * or the recorded top when there are none.
	 */
	public int getTop() {
		int top = Integer.MAX_VALUE;
		int childCount = listView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = listView.getChildAt(i);
			if ( (child.getLeft() == left 
            	|| listView.spansAllColumns(child)) 
            	&& top > child.getTop()) {
            	top = child.getTop();
			}
		}
		if (top == Integer.MAX_VALUE) {
			top = this.top;
		}
		return top;
	}
	
	/*
	 * Reset the recorded top and keep the current top as the recorded bottom.
	 */
	public void recordTop() {
		top = 0;
		// An emptied column then reports its old top as its bottom, e.g. a top of 120 gives
		// getBottom 120.
		bottom = getTop();
	}
	
	/*
	 * Reset the recorded top and bottom.
	 */
	public void reset() {
		top = 0;
		bottom = 0;
	}
}
