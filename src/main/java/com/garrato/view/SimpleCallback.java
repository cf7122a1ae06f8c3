package com.garrato.view;

/**
 * 简单回调接口
 */
public interface SimpleCallback {
	/**
	 * 回调方法
	 */
	public void onExecute();
}
