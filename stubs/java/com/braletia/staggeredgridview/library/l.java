// Stand-in for the staggered grid library (com.braletia.staggeredgridview.library).
package com.braletia.staggeredgridview.library;

/** The load-more listener under its shrunken name: its callers implement a(). */
public interface l extends OnLoadmoreListener {
    void a();

    @Override
    default void onLoadMore() {
        a();
    }
}
