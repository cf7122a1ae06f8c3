/*
 * Reports a QZone share to the presenter as qqzone when the share callback fires.
 */
package com.garrato.activity;

import com.garrato.presenter.SimpleCallback;

class QZoneShareCallback implements SimpleCallback {
  final PlayVideoClickListener parent;
  
  QZoneShareCallback(final PlayVideoClickListener parent) {
    this.parent = parent;
  }
  
  @Override
  public void call() {
    this.parent.activity.presenter.reportShare("qqzone");
  }
}
