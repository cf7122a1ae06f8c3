package com.garrato.view;

/**
 * 提示动画结束监听接口
 */
public interface TipAnimationListener {
	/**
	 * 提示已经收起，可以关闭提示窗口
	 */
	public void dismissTip();
}
