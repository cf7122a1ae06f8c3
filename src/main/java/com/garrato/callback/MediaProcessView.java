package com.garrato.callback;

import com.app.ui.ViewCallback;
import com.garrato.param.PreviewForm;

/**
 * Capture screen: reacts to a failed media process, or opens the preview with its PreviewForm.
 */
public interface MediaProcessView extends ViewCallback {
    void onProcessFailed();
    void onProcessed(PreviewForm previewForm);
}
