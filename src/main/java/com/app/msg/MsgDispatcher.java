/*
 * Routes parsed push messages by their model string to abstract handlers and keeps three lazily
 * created listener sets for raw messages, chats and notices. routeMsg is the entry point:
 * subclasses implement the on* handlers and call the protected notify methods to fan values out.
 * The dispatch flag decides whether general messages also reach onMsg, so the same routing serves
 * both live and synced messages.
 */
package com.app.msg;

import com.app.model.protocol.MsgP;
import com.app.model.protocol.bean.MChatB;
import com.app.model.protocol.bean.MNotice;
import com.app.model.protocol.bean.MPushB;
import com.app.model.protocol.bean.MScreen;
import com.app.model.protocol.bean.MSoft;
import com.app.model.protocol.bean.MUserB;

import java.util.HashSet;
import java.util.Set;

public abstract class MsgDispatcher {
	private Set<MsgListener<MsgP>> msgListeners = null;
	private Set<MsgListener<MChatB>> chatListeners = null;
	private Set<MsgListener<MNotice>> noticeListeners = null;


	public MsgDispatcher() {

	}

	abstract public void onUser(MUserB obj);

	abstract public void onChat(MChatB obj);

	abstract public void onMsg(MsgP obj);

	abstract public void onSoft(MSoft obj);

	abstract public void onPush(MPushB obj);

	abstract public void onNotice(MNotice obj);

	abstract public void onReward(MNotice obj);
	
	abstract public void onScreen(MScreen obj);

	/**
	 * Models not listed here are ignored. With dispatch false, video messages produce nothing,
	 * while comment and reward still reach their notice handlers.
	 */
	public void routeMsg(boolean dispatch, MsgP msg) {
		if (msg.model.equals("user")) {
			onUser(msg.user);
		} else if (msg.model.equals("video")) {
			if (dispatch) {
				onMsg(msg);
			}
		} else if (msg.model.equals("comment")) {
			if (dispatch) {
				onMsg(msg);
			}
			// The outer message's id, model name and body are copied onto the comment so the
			// notice handler sees them on the nested object.
			msg.comment.noticeId = msg.id;
			msg.comment.model="comment";
			msg.comment. body=msg.body;
			onNotice(msg.comment);
		} else if (msg.model.equals("push"))// 推广
		{
			onPush(msg.push);
		} else if (msg.model.equals("soft"))// 推广
		{
			onSoft(msg.soft);
		} else if (msg.model.equals("chat"))// 聊天
		{
			onChat(msg.chat);
		} else if (msg.model.equals("reward"))// 赞赏
		{
			if (dispatch) {
				onMsg(msg);
			}
			// Same copying as for comments, except that the body is not copied.
			msg.reward.noticeId = msg.id;
			msg.reward.model="reward";
			onReward(msg.reward);
		}else if (msg.model.equals("screen"))// 启动页推送
		{
			onScreen(msg.screen);
		}
	}

	/**
	 * 通知通知中心
	 * 
	 * @param n
	 */
	protected void notifyNotice(MNotice n) {
		if (noticeListeners != null) {
			for (MsgListener<MNotice> line : noticeListeners) {
				line.onValue(n);
			}
		}
		return;
	}

	/**
	 * 通知聊天中心
	 * 
	 * @param m
	 */
	protected void notifyChat(MChatB m) {
		if (chatListeners != null) {
			for (MsgListener<MChatB> line : chatListeners) {
				line.onValue(m);
			}
		}
		return;
	}

	/**
	 * 监听聊天
	 * 
	 * @param bh
	 */
	public void addChatListener(MsgListener<MChatB> bh) {
		// Sets start out null and are created on first add; a listener already present is not
		// added twice.
		if (chatListeners == null) {
			chatListeners = new HashSet<MsgListener<MChatB>>();
		}
		boolean bo = chatListeners.contains(bh);
		if (!bo) {
			chatListeners.add(bh);
		}
	}

	/**
	 * 删除聊天监听器
	 * 
	 * @param bh
	 */
	public void removeChatListener(MsgListener<MChatB> bh) {
		if (chatListeners != null) {
			chatListeners.remove(bh);
		}
	}

	/**
	 * 监听通知中心
	 * 
	 * @param bh
	 */
	public void addNoticeListener(MsgListener<MNotice> bh) {
		if (noticeListeners == null) {
			noticeListeners = new HashSet<MsgListener<MNotice>>();
		}
		boolean bo = noticeListeners.contains(bh);
		if (!bo) {
			noticeListeners.add(bh);
		}
	}

	/**
	 * 删除通知中心监听器
	 * 
	 * @param bh
	 */
	public void removeNoticeListener(MsgListener<MNotice> bh) {
		if (noticeListeners != null) {
			noticeListeners.remove(bh);
		}
	}
	
	/**
	 * 通知消息处理，获取了CID之后进行处理
	 * @param cid
	 */
	public void onCid(String cid){
		// Only message listeners receive the cid, through onText; chat and notice listeners do
		// not.
		if (msgListeners != null) {
			for (MsgListener<MsgP> line : msgListeners) {
				line.onText(cid);
			}
		}
		return;
	}
	
	/**监听消息处理*/
	public void addMsgListener(MsgListener<MsgP> bh) {
		if (msgListeners == null) {
			msgListeners = new HashSet<MsgListener<MsgP>>();
		}
		boolean bo = msgListeners.contains(bh);
		if (!bo) {
			msgListeners.add(bh);
		}
	}

	/**删除监听*/
	public void removeMsgListener(MsgListener<MsgP> bh) {
		if (msgListeners != null) {
			msgListeners.remove(bh);
		}
	}

	/**有监听回调方法*/
	public boolean hasMsgListeners() {
		// False both before any listener was ever added and after all were removed; the queue
		// thread waits on this before parsing payloads.
		if (msgListeners != null
				&& msgListeners.size() != 0) {
			return true;
		}
		return false;
	}
	
	/**回调方法*/
	public void notifyMsg(MsgP p) {
		// Each listener gets the same object, and calls run on whatever thread invokes this
		// method.
		if (msgListeners != null) {
			for (MsgListener<MsgP> line : msgListeners) {
				line.onValue(p);
			}
		}
		return;
	}
}
