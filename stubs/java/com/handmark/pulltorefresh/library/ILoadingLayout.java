// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

/** What callers may change on the loading header and footer. */
public interface ILoadingLayout {
    /** Shows the drawable beside the loading text; null shows none. */
    void setLoadingDrawable(Drawable drawable);
}
