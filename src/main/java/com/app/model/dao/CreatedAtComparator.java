/*
 * Orders chats by created_at, oldest first, by returning the difference of the two values: a chat
 * at 100 against one at 40 gives 60, so it sorts after.
 */
package com.app.model.dao;

import com.app.model.protocol.bean.MChatB;

import java.util.Comparator;

class CreatedAtComparator implements Comparator {

	final ChatCache cache;
	CreatedAtComparator(ChatCache cache){
		this.cache=cache;
	}
	@Override
	public int compare(Object arg0, Object arg1) {
		return 	compareCreatedAt((MChatB) arg0, (MChatB) arg1);
	}
	
	public int compareCreatedAt(MChatB chat1, MChatB chat2){
		return chat1.created_at-chat2.created_at;
	}

}
