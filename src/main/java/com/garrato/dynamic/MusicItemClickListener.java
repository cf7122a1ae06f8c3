/*
 * Handles taps on rows of MusicListFragment's list. It marks the row as selected in the adapter
 * and, when a callback is set, passes the matching Music to it.
 */
package com.garrato.dynamic;

import android.view.View;
import android.widget.AdapterView;

class MusicItemClickListener implements AdapterView.OnItemClickListener {
    final MusicListFragment fragment;
    MusicItemClickListener(MusicListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of the adapter's items, so tapping position 1 selects music
        // 0.
        fragment.adapter.setSelectedPosition(position - 1);
        if (fragment.callback != null) {
            fragment.callback.onMusicSelected(fragment.presenter.getMusic(position - 1));
        }
    }
}
