package com.app.ui;

/**
 * @desc View回调接口
 */
public interface ViewCallback {
	
	/**
	 * 网络不可用
	 */
	void netUnable();
	
	/**
	 * 网络不可用<br>
	 * 不是默认提醒内容，开发者自己通知用户
	 */
	void netUnablePrompt();
	
	/**
	 * 获取数据失败
	 */
	void requestDataFail(String message);
	
	/**
	 * 结束view执行
	 */
	void requestDataFinish();
	
	/**
	 * 显示提示
	 * @param messageResId
	 */
	void showToast(int messageResId);
	
	/**
	 * 显示提示
	 * @param message
	 */
	void showToast(String message);
	
}
