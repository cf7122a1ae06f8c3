package com.app.model.dao.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * One row per user, keyed by user_id; the string fields default to empty rather than null.
 */
public class ChatUserB {
	// 用户主键id
	@DatabaseField(id = true, unique = true)
	public long user_id;

	// 昵称
	@DatabaseField
	public String nick_name = "";

	// 头像地址
	@DatabaseField
	public String avatar_url = "";

	// 最后一条消息内容
	@DatabaseField
	public String last_content = "";

	// 未读的消息条数
	@DatabaseField
	public int count;

	// 是否已读
	@DatabaseField
	public boolean readed;

	// 最后一条消息发送时间
	@DatabaseField(index = true)
	public int last_time = 0;
	
	@DatabaseField(index = true)
	public long last_sync_time = 0;

	/**
	 * ORMLite builds rows through this no-arg constructor, so it must stay.
	 */
	public ChatUserB() {

	}

	/**
	 * count, last_time and readed keep their defaults of 0 and false.
	 */
	public ChatUserB(long user_id, String nick_name, String avatar_url) {
		this.user_id = user_id;
		this.nick_name = nick_name;
		this.avatar_url = avatar_url;
	}
	
	public ChatUserB(long user_id, String nick_name, String last_content,
			int last_time, boolean readed) {
		this.user_id = user_id;
		this.nick_name = nick_name;
		this.last_content = last_content;
		this.last_time = last_time;
		this.readed = readed;
	}

	public ChatUserB(long user_id, String nick_name, String last_content,
			int last_time, boolean readed, String avatar_url) {
		this.user_id = user_id;
		this.nick_name = nick_name;
		this.last_content = last_content;
		this.last_time = last_time;
		this.readed = readed;
		this.avatar_url = avatar_url;
	}
	
	/**
	 * nick_name and avatar_url stay empty strings and readed stays false.
	 */
	public ChatUserB(long user_id, int last_time, String last_content, int count) {
		this.user_id = user_id;
		this.last_content = last_content;
		this.last_time = last_time;
		this.count = count;
	}

}
