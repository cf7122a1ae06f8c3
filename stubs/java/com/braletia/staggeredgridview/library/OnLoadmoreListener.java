// Stand-in for the staggered grid library (com.braletia.staggeredgridview.library).
package com.braletia.staggeredgridview.library;

/** Called when the grid is scrolled to its end while loading more is enabled. */
public interface OnLoadmoreListener {
    void onLoadMore();
}
