/*
 * Handles clicks on the music download screen; only the top-left view has an effect, finishing the
 * activity, and every other id is ignored.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

class DownloadMusicClickListener implements View.OnClickListener {
    final DownloadMusicActivity activity;

    DownloadMusicClickListener(final DownloadMusicActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.view_top_left: {
                this.activity.finish();
            }
            default: {
            }
        }
    }
}
