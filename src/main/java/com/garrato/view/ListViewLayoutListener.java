/*
 * One-shot global layout listener that records the height of an XListView's contentLayout.
 */
package com.garrato.view;

import android.view.ViewTreeObserver;

/**
 * ListView布局完成监听接口实现类<br/>
 */
class ListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	/** XListView */
	final XListView listView;

	/**
	 * 构造函数
	 * @param xListView XListView
	 */
	ListViewLayoutListener(XListView xListView) {
		this.listView = xListView;
	}

	@Override
	public void onGlobalLayout() {
		// 记录内容视图的实际高度，只取一次
		this.listView.contentHeight = this.listView.contentLayout.getHeight();
		// Removing itself after the first callback keeps contentHeight at the first measured
		// value, even if later layouts change it.
		this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
