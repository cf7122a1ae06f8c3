// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

/** The look of the loading header. The stand-in's header is plain text whatever the style. */
public enum AnimationStyle {
    ROTATE
}
