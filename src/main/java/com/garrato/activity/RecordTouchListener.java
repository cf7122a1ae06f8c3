/*
 * Implements hold-to-record. Pressing starts recording unless it is already running; lifting or
 * cancelling pauses the presenter, clears the recording flag and stops the background view's
 * animation.
 */
package com.garrato.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.app.util.LogUtil;

class RecordTouchListener implements View.OnTouchListener {
  final PreviewActivity activity;

  RecordTouchListener(final PreviewActivity activity) {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent motionEvent) {
    boolean onTouch = true;
    // Returning true for ACTION_DOWN is what makes the view deliver the later UP or CANCEL events
    // here. Other actions return false and are left unconsumed.
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (!this.activity.recording) {
          this.activity.startRecording();
        }
        break;
      case MotionEvent.ACTION_UP:
        if (LogUtil.enabled) {
          Log.d("XX", "ACTION_UP");
        }
        this.activity.presenter.pauseRecording();
        this.activity. recording = false;
        this.activity.recordingBgView.clearAnimation();

        break;
      case MotionEvent.ACTION_CANCEL:
        if (LogUtil.enabled) {
          Log.d("XX", "ACTION_CANCEL");
        }
        // CANCEL arrives when the gesture is taken away from the view, so it is handled like
        // lifting the finger.
        this.activity.recording = false;
        this.activity.presenter.pauseRecording();
        this.activity.recordingBgView.clearAnimation();
        break;
      default:
        onTouch = false;
        break;
    }
    return onTouch;
  }
}
