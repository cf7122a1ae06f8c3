/*
 * On a pull-to-refresh gesture, asks LocalWorksActivity's presenter to scan the directory from
 * VideoPaths.getKakaVideoDir, then calls onRefreshComplete on the grid.
 */
package com.garrato.activity;

import com.app.util.VideoPaths;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LocalWorksRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final LocalWorksActivity activity;
	
	LocalWorksRefreshListener(LocalWorksActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.presenter.scanFolder(VideoPaths.getKakaVideoDir());
        activity.gridView.onRefreshComplete();
    }
}
