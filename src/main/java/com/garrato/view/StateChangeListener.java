package com.garrato.view;

/**
 * 状态改变监听接口
 */
public interface StateChangeListener {
	/**
	 * 状态被改变
	 * @param on 状态值。true为开启状态。false为关闭状态
	 */
	public void onStateChanged(boolean on);
}
