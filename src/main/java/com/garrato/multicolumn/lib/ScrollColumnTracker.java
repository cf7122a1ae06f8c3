package com.garrato.multicolumn.lib;

/*
 * A column tracker whose top and bottom are the scroll bounds of the whole list.
 */
class ScrollColumnTracker extends ColumnTracker{
	
	public ScrollColumnTracker(MultiColumnListView listView) {
		// Bounds come from the list's scroll children, not from this column's left edge.
		super(listView, Integer.MAX_VALUE);
	}

	@Override
	public int getBottom() {
		return listView.getScrollChildBottom();
	}

	@Override
	public int getTop() {
		return listView.getScrollChildTop();
	}
}
