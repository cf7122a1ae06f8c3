package com.app.model.dao;

import android.content.Context;

import com.app.model.dao.bean.ChatUserB;
import com.app.model.dao.bean.ChatUserIndexB;
import com.app.model.protocol.bean.MChatB;
import com.app.util.LogUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton that keeps, per chat user, the last message time and unread count in memory, backed by
 * ORMLite tables. Messages for users without a stored row wait in memory until addChatUser writes
 * them.
 */
public class ChatCache {
	private static ChatCache instance = null;

	private Context context;
	private DatabaseHelper helper = null;
	public int unreadTotal = 0;
	
	private HashMap<Long, ChatUserIndexB> userIndexCache  = null;
	private HashMap<Long, List<MChatB>> pendingMessages  = null; 
    
	/**
	 * Lazily creates the single instance on first call.
	 */
	public static ChatCache getInstance() {
		if (instance == null) {
			instance = new ChatCache();
		}
		return instance;
	}

	private ChatCache() {

	}
	
	/**
	 * Does nothing when databaseName equals the current name, and databaseName must not be null.
	 * Otherwise dbName and the context are set before release and getHelper, so the new helper
	 * opens the new database. Notices and the user index are then reloaded from it.
	 */
	public synchronized void init(Context ctx,String databaseName){
		if(!databaseName.equals(DatabaseHelper.dbName)){
			DatabaseHelper.dbName=databaseName;
			this.context =ctx;
			release();
			getHelper();
			NoticeCache.getInstance().loadNotices();
			loadUserIndex();
		}
		
	}
	
	
	
	/**
	 * Rebuilds the index from every ChatUserB row and recomputes unreadTotal as the sum of counts.
	 * For example, counts 2 and 3 give 5. Columns come back as strings in select order. A
	 * non-numeric last_time or count throws NumberFormatException, which is not caught here.
	 */
	public void loadUserIndex(){
		unreadTotal = 0;
		if(userIndexCache==null){
			userIndexCache = new HashMap<Long, ChatUserIndexB>();
		}else{
			userIndexCache.clear();
		}
		try{
			GenericRawResults<String[]> rawResults =
					 getHelper().getChatUserDao().queryRaw(
					 "select user_id,last_time,count from ChatUserB");
				List<String[]> results = rawResults.getResults();
				for(int i=0;i<results.size();i++){
					ChatUserIndexB index = new ChatUserIndexB(Integer.parseInt(results.get(i)[1]),Integer.parseInt(results.get(i)[2]));
					unreadTotal += index.unReadCound;
					userIndexCache.put(Long.valueOf(results.get(i)[0]),index);
					
				}
				results.clear();
				rawResults.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		
	}
	
	public void clearUserIndex(){
		if(userIndexCache!=null)userIndexCache.clear();
	}
	
	private void putUserIndex(long userId,ChatUserIndexB index){
		if(userIndexCache!=null)userIndexCache.put(userId, index);
	}
	
	
	/**
	 * Package-private so DeleteUserChatTask can drop the entry.
	 */
	final void removeUserIndex(long userId){
		if(userIndexCache!=null){
			ChatUserIndexB index =userIndexCache.remove(userId);
			if(index!=null){
				LogUtil.info("删除索引....");
				
			}
		}
	}
	
	/**
	 * lastTime only moves forward, and the method returns true only when it does. addCount is
	 * applied either way. For example, stored 100 with call (90, 1) gives false, and the count
	 * rises by 1. A user without an index is left unchanged and gives false.
	 */
	boolean updateUserIndex(long userId,int lastTime,int addCount){
		boolean ret =false;
		if(userIndexCache!=null){
			ChatUserIndexB index =userIndexCache.get(userId);
			if(index!=null){
				if(lastTime > index.lastTime){
					index.lastTime =lastTime;
					ret =true;
				}
				index.unReadCound +=addCount;
			}
		}
		return ret;
	}

	public ChatUserIndexB getUserIndex(long userId){
		if(userIndexCache!=null){
			return userIndexCache.get(userId);
		}
		return null;
	}
	
	/**
	 * Groups waiting messages by sender_id, in arrival order.
	 */
	private void cachePendingMessage(MChatB chat){
		if(pendingMessages==null)pendingMessages=new HashMap<Long, List<MChatB>>();
		List<MChatB> pendingList =pendingMessages.get(chat.sender_id);
		if(pendingList==null){
			pendingList = new ArrayList<MChatB>();
			pendingList.add(chat);
			pendingMessages.put(chat.sender_id, pendingList);
		}else{
			pendingList.add(chat);
		}
	}
	
	
	/**
	 * With removeCache true the list is handed over and dropped from the map; with false it stays.
	 * Returns null when nothing is waiting.
	 */
	private List<MChatB> takePendingMessages(long userId, boolean removeCache){
		if(pendingMessages!=null){
			if(removeCache)return pendingMessages.remove(userId);
			else return pendingMessages.get(userId);
		}
		return null;
	}
	
	/**
	 * Resets unreadTotal but keeps the index map. Clearing helper makes the next getHelper open a
	 * fresh one.
	 */
	public synchronized void release() {
		unreadTotal = 0;
		if (helper != null) {
			helper.close();
			OpenHelperManager.releaseHelper();
			helper = null;
		}
	}

	/**
	 * Uses the context stored by init. Before init that context is null.
	 */
	public DatabaseHelper getHelper() {
		if (helper == null) {
			helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		}
		return helper;
	}

	/**
	 * Returns rows newest first by last_time. With perPage > 0, at most perPage rows are returned,
	 * and minTime > 0 adds an inclusive bound. That bound is <= when moreOld is set and >=
	 * otherwise, so a row at exactly minTime shows up on both sides. Returns null on any error.
	 */
	public synchronized List<ChatUserB> queryChatUsers(int perPage,
			int minTime, boolean moreOld,long userId) {
		List<ChatUserB> chats =null;
		try {
			DatabaseHelper dataBaseHelper = getHelper();
			if (dataBaseHelper != null) {
				QueryBuilder<ChatUserB, Integer> queryBuilder = dataBaseHelper
						.getChatUserDao().queryBuilder();
				queryBuilder.orderBy("last_time", false);
				// When perPage > 0 this limit is replaced by limit(perPage) below. Otherwise
				// userId stays the row limit.
				queryBuilder.limit(userId);
				if (perPage > 0) {
					queryBuilder.limit(Long.valueOf(perPage));
					if (moreOld) {
						if (minTime > 0) {
							queryBuilder.where().le("last_time", minTime);
						}

					} else {
						if (minTime > 0) {
							queryBuilder.where().ge("last_time", minTime);
						}

					}
				}

				chats= queryBuilder.query();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chats;
	}

	/**
	 * The deletes run in one transaction. The result is false on every path, so it does not tell
	 * success from failure.
	 */
	public synchronized boolean deleteChatUser(long userId) {
		try {

			DatabaseHelper helper = getHelper();
			if (helper != null) {
				TransactionManager.callInTransaction(
						helper.getConnectionSource(),new DeleteUserChatTask(this, userId));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * Overwrites last_time and last_content unconditionally. InsertChatMessageTask calls it only
	 * after updateUserIndex returns true.
	 */
	void updateUserLastMessage(MChatB chat){
		DatabaseHelper helper = getHelper();
		if (helper != null){
			try {
				UpdateBuilder<ChatUserB, Integer> updateBuilder= helper.getChatUserDao().updateBuilder();
				updateBuilder.where().eq("user_id",chat.user_id);
				updateBuilder.updateColumnValue("last_time",chat.created_at);
				updateBuilder.updateColumnValue("last_content",chat.content);
				updateBuilder.update();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * If the user has no index, or its lastTime is <= 0, the message is held in memory instead of
	 * written. Returns 1 when the user is first seen and a 0/0 placeholder index is added, 0
	 * otherwise, and -1 if the transaction throws.
	 */
	public synchronized int insertChatMessage(MChatB chat, long selfId,
			long peerId) {
		int ret =-1;
		try {
			ChatUserIndexB index =getUserIndex(chat.user_id);
			if(index==null||index.lastTime <=0){
				
				if(index==null){
					LogUtil.info("消息用户信息 放入缓存");
					putUserIndex(chat.user_id, new ChatUserIndexB(0,0));
					ret =1;
				}else{
					ret =0;
				}
				cachePendingMessage(chat);
				
			}else{
				
				TransactionManager.callInTransaction(getHelper().getConnectionSource(),new InsertChatMessageTask(this, chat, selfId, peerId));
				ret=0;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return ret;
	}

	/**
	 * Writes the row only when there is no index yet or lastTime is 0. Waiting messages are saved
	 * first, and count, last_content and last_time are taken from them, overriding the values on
	 * user. For example, messages at times 5 and 9 give last_time 9 and count 2. count includes
	 * messages that saveChatMessage skipped as duplicates.
	 */
	public synchronized boolean addChatUser(ChatUserB user) {

		try {
			ChatUserIndexB index =getUserIndex(user.user_id);
			if(index==null||index.lastTime ==0){
				DatabaseHelper helper = getHelper();
				if (helper != null) {
					List<MChatB> chats =takePendingMessages(user.user_id, true);
					if(chats!=null){
						String lastContent ="";
						int lastTime =0;
						for(int i=0;i<chats.size();i++){
							MChatB chat =chats.get(i);
							if(chat.created_at>lastTime){
								lastTime =chat.created_at;
								lastContent =chat.content;
							}
							saveChatMessage(chat);
						}
						user.count =chats.size();
						user.last_content =lastContent;
						user.last_time =lastTime;
					}
					
					helper.getChatUserDao().create(user);
					
					if(index==null){
						index = new ChatUserIndexB(user.last_time,user.count);
					}else{
						index.lastTime=user.last_time;
						index.unReadCound=user.count;
					}
					
					putUserIndex(user.user_id, index);
					unreadTotal +=user.count;
					return true;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Changes only the stored row; the in-memory index keeps its old lastTime.
	 */
	public synchronized boolean updateLastMessage(long userId, long lastTime,
			String content) {

		try {
			DatabaseHelper helper = getHelper();
			if (helper != null) {
				UpdateBuilder<ChatUserB, Integer> updateBuilder = helper
						.getChatUserDao().updateBuilder();
				updateBuilder.where().eq("user_id", userId);
				updateBuilder.updateColumnValue("last_time", lastTime);
				updateBuilder.updateColumnValue("last_content", content);
				updateBuilder.update();

				return true;

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Also stamps last_sync_time with the current time in milliseconds.
	 */
	public synchronized boolean updateUserInfo(long userId, String nickName,
			String headUrl) {
		try {
			DatabaseHelper helper = getHelper();
			if (helper != null) {
				UpdateBuilder<ChatUserB, Integer> updateBuilder = helper
						.getChatUserDao().updateBuilder();
				updateBuilder.where().eq("user_id", userId);
				updateBuilder.updateColumnValue("nick_name", nickName);
				updateBuilder.updateColumnValue("avatar_url", headUrl);
				updateBuilder.updateColumnValue("last_sync_time", System.currentTimeMillis());
				updateBuilder.update();
				return true;

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes count to the row, but always sets the in-memory count to 0. The old value is
	 * subtracted from unreadTotal, floored at 0, so a total of 5 with a user at 2 becomes 3.
	 * Returns true only when the user is indexed.
	 */
	public synchronized boolean updateUnreadCount(long userId, int count) {
		try {
			DatabaseHelper helper = getHelper();
			if (helper != null) {
				UpdateBuilder<ChatUserB, Integer> updateBuilder = helper
						.getChatUserDao().updateBuilder();
				updateBuilder.where().eq("user_id", userId);
				updateBuilder.updateColumnValue("count", count);
				updateBuilder.update();
				ChatUserIndexB index =getUserIndex(userId);
				if(index!=null){
					unreadTotal -=index.unReadCound;
					index.unReadCound =0;
					if(unreadTotal<0) unreadTotal=0;
					return true;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public ChatUserB queryChatUser(long userId) {
		try {
			DatabaseHelper dataBaseHelper = getHelper();
			if (dataBaseHelper != null) {
				QueryBuilder<ChatUserB, Integer> queryBuilder = dataBaseHelper
						.getChatUserDao().queryBuilder();
				queryBuilder.where().eq("user_id", userId);
				return queryBuilder.queryForFirst();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	
	/**
	 * A message whose id is already stored is skipped. Returns true only when a new row was
	 * created.
	 */
	public synchronized boolean saveChatMessage(MChatB chat) {
		try {
			if (getHelper() != null) {
				if ( hasChatMessage(chat.id)) {
					return false;
				} else {
					getHelper().getChatDao().create(chat);
					return true;
				}

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The query runs newest first so the limit keeps the latest messages, which are then re-sorted
	 * oldest first. minTime bounds are inclusive. Returns null on error.
	 */
	public synchronized List<MChatB> queryChatMessages(int perPage, long cid,
			int minTime, boolean moreOld,long userId) {
		List<MChatB> chats =null;
		try {
			DatabaseHelper dataBaseHelper = getHelper();
			if (dataBaseHelper != null) {
				QueryBuilder<MChatB, Integer> queryBuilder = dataBaseHelper
						.getChatDao().queryBuilder();
				queryBuilder.limit(userId);
				queryBuilder.orderBy("created_at", false);
				queryBuilder.where().eq("user_id", cid);
				if (perPage > 0) {
					queryBuilder.limit(Long.valueOf(perPage));
					if (moreOld) {
						if (minTime > 0) {
							queryBuilder.where().and()
									.le("created_at", minTime);

						}

					} else {
						if (minTime > 0) {
							queryBuilder.where().and().ge("created_at", minTime);
						}
					}

				}
				chats= queryBuilder.query();
				Collections.sort(chats, new CreatedAtComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chats;
	}

	
	/**
	 * Any returned row counts as present; a SQLException counts as absent.
	 */
	public boolean hasChatMessage(String id) {
		boolean has =false;
		try {
			DatabaseHelper dataBaseHelper = getHelper();
			if (dataBaseHelper != null) {
				String sql = "select cid from MChatB where id=?";
				GenericRawResults<String[]> rawResults = dataBaseHelper.getChatDao().queryRaw(sql, String.valueOf(id));
				String[] fR = rawResults.getFirstResult();
				if(fR!=null&&fR.length>0)has = true;
				else has =false;
				rawResults.close();
				
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return has;
	}

	


	/**
	 * Deletes by primary key only; the user index and unread counts are not touched.
	 */
	public synchronized boolean deleteChatMessage(int cid) {

		try {
			int delNum = getHelper().getChatDao().deleteById(cid);
			if (delNum > 0) {

				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Unlike updateUnreadCount, this does not floor the total at zero.
	 */
	public void subtractUnread(int count) {
		this.unreadTotal -=count;
		
	}
	
	

}
