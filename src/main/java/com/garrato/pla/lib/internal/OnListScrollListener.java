package com.garrato.pla.lib.internal;

/**
 * 列表滚动监听接口
 */
public interface OnListScrollListener {
	/** 停止滚动 */
	public static final int SCROLL_STATE_IDLE = 0;
	/** 手指拖动滚动中 */
	public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
	/** 手指离开后惯性滚动中 */
	public static final int SCROLL_STATE_FLING = 2;

	/**
	 * 滚动状态改变
	 * @param view 列表
	 * @param scrollState 新状态，取值为上面三个常量之一
	 */
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState);

	/**
	 * 列表滚动或重新布局后调用
	 * @param view 列表
	 * @param firstVisibleItem 第一个子View的位置（头部视图也算位置）
	 * @param visibleItemCount 子View个数
	 * @param totalItemCount 头部 + 数据 + 尾部的总数
	 */
	public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
