package com.garrato.view;

/**
 * 操作回调接口
 */
public interface ActionCallback {
	/**
	 * 操作行为
	 */
	public void onAction();
}
