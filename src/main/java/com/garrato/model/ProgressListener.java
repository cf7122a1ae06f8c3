/*
 * Shows transfer progress on the music presenter's progress bar.
 */
package com.garrato.model;

import com.app.model.SimpleListener;

class ProgressListener extends SimpleListener {
    final MusicListPresenter owner;

    ProgressListener(MusicListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onTransferProgress(int currPosition, int maxRange) {
        // progress in units of 1/10000
        int progress = (int) (currPosition * 10000L / maxRange);
        // The long product avoids int overflow; for example, 3 of 4 gives 7500, and a finished
        // transfer gives 10000.
        owner.progressBar.setProgress(progress);
    }
}
