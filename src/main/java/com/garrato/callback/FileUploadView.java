package com.garrato.callback;

import com.app.ui.ViewCallback;

import java.io.File;

/**
 * Upload view that receives the uploaded File or a failure.
 */
public interface FileUploadView extends ViewCallback {
    void onUploaded(File file);
    void onUploadFailed();
}
