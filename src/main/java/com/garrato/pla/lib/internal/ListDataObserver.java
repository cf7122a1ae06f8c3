/*
 * Forwards both adapter notifications, changed and invalidated, to the list, which marks its data
 * changed and requests a layout.
 */
package com.garrato.pla.lib.internal;

import android.database.DataSetObserver;

/**
 * 适配器数据改变时让列表重新布局
 */
class ListDataObserver extends DataSetObserver {
	final PLA_AbsListView listView;

	ListDataObserver(PLA_AbsListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		listView.onDataChanged();
	}

	@Override
	public void onInvalidated() {
		listView.onDataChanged();
	}
}
