/*
 * Declares no methods of its own, so implementers owe only what ViewCallback declares.
 */
package com.garrato.callback;

import com.app.ui.ViewCallback;

public interface EmptyMarkerView extends ViewCallback {
}
