/*
 * Closes the dialog first, then starts a new thread for the cache clearing so the deletion stays
 * off the thread that delivered the click.
 */
package com.garrato.presenter;

import android.content.DialogInterface;

class ClearCacheClickListener implements DialogInterface.OnClickListener {

    final PlayPresenter presenter;

    ClearCacheClickListener(PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        new Thread(new ClearCacheRunnable(this)).start();
    }
}
