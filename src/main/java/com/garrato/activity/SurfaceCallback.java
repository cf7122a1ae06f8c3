/*
 * Ties the preview surface's lifecycle to rendering. Creation permits and resumes rendering,
 * destruction forbids it and requests a pause, and each size change replaces screenRect, the
 * rectangle RenderThread scales each frame into.
 */
package com.garrato.activity;

import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import com.app.util.LogUtil;

class SurfaceCallback implements SurfaceHolder.Callback {
  final PreviewActivity activity;

  SurfaceCallback(final PreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    this.activity.screenRect = new Rect(0, 0, width, height);
    if (LogUtil.enabled) {
      // The logged ratio is width over height, so a 1080 by 1920 surface logs 0.5625.
      Log.d("XX", "主视图宽高:" + width + "," + height + ",宽高比:" + ((float) width / height));
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    this.activity.shouldResumeRender = true;
    this.activity.resumeRender();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    this.activity.shouldResumeRender = false;
    this.activity.requestPause();
  }
}
