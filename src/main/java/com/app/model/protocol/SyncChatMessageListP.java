/*
 * Holds one page of a chat sync reply, meaning paging counters, a sync stamp, a receiver id and
 * the chat list, and can tell whether paging has ended.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MChatB;

import java.util.List;

public class SyncChatMessageListP extends BaseProtocol {

	private static final long serialVersionUID = 1L;

	private int current_page = 0;
	private int total_page = 0;
	private int total_entries = 0;
	private int last_sync_at;
	private List<MChatB> chats;
	private long receiver_id;

	public int getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	public int getTotal_page() {
		return total_page;
	}

	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}

	public int getTotal_entries() {
		return total_entries;
	}

	public void setTotal_entries(int total_entries) {
		this.total_entries = total_entries;
	}


	public int getLast_sync_at() {
		return last_sync_at;
	}

	public void setLast_sync_at(int last_sync_at) {
		this.last_sync_at = last_sync_at;
	}

	public List<MChatB> getChats() {
		return chats;
	}

	public void setChats(List<MChatB> chats) {
		this.chats = chats;
	}

	public long getReceiver_id() {
		return receiver_id;
	}

	public void setReceiver_id(long receiver_id) {
		this.receiver_id = receiver_id;
	}
	
	/**
	 * True when no page count was set (total_page still 0) or when the current page equals the
	 * total; for example, page 3 of 3 is last but page 2 of 3 is not.
	 */
	public boolean isLastPaged(){
		return total_page==0||current_page==total_page;
	}

}
