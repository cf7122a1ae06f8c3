package com.app.model.dao;

import com.app.model.protocol.bean.MChatB;
import com.app.util.LogUtil;

import java.sql.SQLException;
import java.util.concurrent.Callable;

class InsertChatMessageTask implements Callable<Void> {
    final private MChatB message;
    final private long selfId;
    final private long peerId;
    final ChatCache cache; 
    
    InsertChatMessageTask(ChatCache cache,MChatB message, long selfId,long peerId){
    	this.cache =cache;
    	this.message=message;
    	this.selfId=selfId;
    	this.peerId=peerId;
    }

    @Override
    public Void call() throws SQLException {
        return execute();
    }
    
    /**
     * Nothing happens when the message id is already stored, since saveChatMessage then returns
     * false.
     */
    public Void execute() throws SQLException {
        DatabaseHelper helper = cache.getHelper();
        if (helper!=null && cache.saveChatMessage(message)){
        	LogUtil.info("用户存在插入一条消息....:");
        	boolean added=false;
        	int addCount = 0;
        	// A message counts as unread only if it is not accepted and its user_id is neither
        	// selfId nor peerId.
        	if (selfId != message.user_id && !message.accepted &&message.user_id !=peerId) {
				addCount =1;
			}
        	// Returns true only for a newer created_at, so an older message does not overwrite
        	// last_time and last_content.
        	added = cache.updateUserIndex(message.user_id, message.created_at, addCount);
            if(added){
                cache.updateUserLastMessage(message);
            }
			if(addCount>0){
				 // Keeps the stored count in step with the in-memory count that updateUserIndex
				 // already raised.
				 String sql= "update ChatUserB set count=count+1 where user_id = "+message.sender_id;
				 helper.getChatDao().executeRaw(sql);
				 LogUtil.info("更新用户数量....:");
				 cache.unreadTotal+=addCount;
			}
        }
        return null;
    }

}
