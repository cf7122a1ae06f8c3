package com.garrato.view;

import android.view.View;

import com.garrato.pla.lib.internal.OnListScrollListener;

/**
 * View点击接口
 */
public interface ViewClickListener extends OnListScrollListener {
	/**
	 * View被点击
	 */
	public void onViewClick(View view);
}
