// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.view.View;

/** The library's view ids under their shrunken name (R.id). */
public final class ad {
    /** Id of the staggered grid inside its pull-to-refresh wrapper. */
    public static final int stgv = View.generateViewId();

    private ad() {
    }
}
