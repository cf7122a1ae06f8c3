// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.view.View;

/** The library's resources: its view ids (R.id). */
public final class R {

    private R() {
    }

    public static final class id {
        /** Id of the staggered grid inside its pull-to-refresh wrapper. */
        public static final int stgv = View.generateViewId();

        private id() {
        }
    }
}
