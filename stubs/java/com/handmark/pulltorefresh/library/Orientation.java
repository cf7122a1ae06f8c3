// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

/** The direction a pull-to-refresh view scrolls in; every view here scrolls vertically. */
public enum Orientation {
    VERTICAL
}
