// Stand-in for the swipe menu list library (com.baoyz.swipemenulistview).
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The items shown behind one row; an item's index is the order it was added in. */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    /** Adds an item. */
    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getItems() {
        return items;
    }
}
