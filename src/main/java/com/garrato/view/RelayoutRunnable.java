package com.garrato.view;

import android.util.Log;

import com.app.util.LogUtil;

/**
 * 重新布局Runnable
 */
class RelayoutRunnable implements Runnable {
    final ImageEditor editor;
    final ImageEditor imageEditor;

    /**
     * 构造函数
     * @param imageEditor1 ImageEditor
     * @param imageEditor2 需要重新布局的ImageEditor
     */
    RelayoutRunnable(ImageEditor imageEditor1, ImageEditor imageEditor2) {
        this.editor = imageEditor1;
        this.imageEditor = imageEditor2;
    }

    @Override
    public void run() {
        try {
            // Any error is swallowed. It is logged only when LogUtil.enabled is set.
            this.imageEditor.requestLayout();
        } catch (Throwable err) {
            if (LogUtil.enabled) {
                Log.e("XX", err.getMessage());
            }
        }
    }
}
