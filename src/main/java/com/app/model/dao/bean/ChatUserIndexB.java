package com.app.model.dao.bean;

/**
 * Pairs a last message time with an unread count; both default to 0.
 */
public class ChatUserIndexB {

	public int lastTime = 0;
	public int unReadCound = 0;
	
	public ChatUserIndexB(int lastTime, int unReadCound){
		this.lastTime = lastTime;
		this.unReadCound = unReadCound;
	}
}
