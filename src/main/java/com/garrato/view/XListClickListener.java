/*
 * Click listener that forwards any click on its view to XListView.handleClick.
 */
package com.garrato.view;

import android.view.View;

/**
 * XListView点击事件
 */
class XListClickListener implements View.OnClickListener {
	/** XListView */
	final XListView listView;

	/**
	 * 构造函数
	 * @param xListView XListView
	 */
	XListClickListener(XListView xListView) {
		this.listView = xListView;
	}

	@Override
	public void onClick(View v) {
		this.listView.handleClick();
	}
}
