// Stand-in for the swipe menu list library (com.baoyz.swipemenulistview).
package com.baoyz.swipemenulistview;

/** The swipe listener under its shrunken name; see {@link SwipeMenuListView.OnSwipeListener}. */
public interface g extends SwipeMenuListView.OnSwipeListener {
}
