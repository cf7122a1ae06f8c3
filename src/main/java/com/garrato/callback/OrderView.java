package com.garrato.callback;

import com.app.ui.ViewCallback;
import com.garrato.param.PreviewForm;

/**
 * Capture screen: reacts to a failed media process, or opens the preview with its PreviewForm.
 */
public interface OrderView extends ViewCallback {
    void onProcessFailed();
    void onProcessed(PreviewForm previewForm);
}
