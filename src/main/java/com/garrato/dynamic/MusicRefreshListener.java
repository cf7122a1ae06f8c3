/*
 * Maps the music list's two pull gestures to presenter calls for the fragment's menu id. Pulling
 * down reloads the menu, and pulling up asks for more tracks.
 */
package com.garrato.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MusicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MusicListFragment fragment;
    MusicRefreshListener(MusicListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.presenter.loadMusicMenu(fragment.musicMenu.getId());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.presenter.loadMoreMusics(fragment.musicMenu.getId());
    }
}
