package com.garrato.view;

/**
 * 用于上拉下拉刷新的监听器
 */
public interface XListViewListener {
	/**
	 * 刷新方法
	 */
	public void onRefresh();

	/**
	 * 加载更多
	 */
	public void onLoadMore();
}
