package com.app.activity.iview;

import com.app.model.protocol.bean.NotifiesItemB;
import com.app.ui.ViewCallback;

/**
 * 消息相关的页面接口
 */
public interface IMessageView extends ViewCallback{

	/**
	 * 弹出提问对话框
	 * @param item
	 */
	public void showQuestion(NotifiesItemB item);

	/**
	 * 显示消息滚动条
	 * @param item
	 */
	public void showRollTip(NotifiesItemB item);
	
	/**
	 * 弹出支付失败对话框
	 * @param item
	 */
	public void showPayFiald(NotifiesItemB item);
}
