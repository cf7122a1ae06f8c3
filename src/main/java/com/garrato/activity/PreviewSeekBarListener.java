/*
 * Turns user drags on the preview seek bar into presenter seeks by percentage, and snaps the bar
 * to the position the presenter actually reached.
 */
package com.garrato.activity;

import android.widget.SeekBar;

class PreviewSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final PreviewActivity activity;

  PreviewSeekBarListener(final PreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Progress set from code arrives with fromUser false, so the setProgress call below does not
    // seek a second time.
    if (fromUser) {
      final int newP = this.activity.presenter.seekPercent(progress);
      // seekPercent returns the progress it settled on; a different value moves the thumb there.
      if (newP != progress) {
        seekBar.setProgress(newP);
      }
    }

  }
}
