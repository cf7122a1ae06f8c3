package com.garrato.view;

/**
 * 文字提交事件监听接口
 */
public interface TextSubmitListener {
	/**
	 * 提交<br/>
	 * @param text 文字
	 */
	public void onSubmit(String text);
}
