/*
 * Keeps recent notices in one in-memory list that mirrors the notice table, capped at 30 entries.
 * The list is kept newest first: loading sorts by created_at descending and each saved notice goes
 * in at index 0, so the last entry of any filtered sublist is its oldest. When the list is full,
 * adding a notice evicts one older notice. It picks one with the same video and model first, then
 * one with the same video, then the oldest overall.
 */
package com.app.model.dao;

import com.app.model.protocol.bean.MNotice;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NoticeCache {
    private static NoticeCache instance = null;
    
    private List<MNotice> notices= new ArrayList<MNotice>();
    
    public static NoticeCache getInstance() {
        if (instance==null)
            instance = new NoticeCache();
        
        return instance;
    }
    
    private NoticeCache() {
    }
    
    /**
     * Replaces the list with every stored notice; on a query error the list is left empty.
     */
    public void loadNotices(){
		try{
			clearNotices();
			QueryBuilder<MNotice, Integer> queryBuilder = ChatCache.getInstance().getHelper().getNoticeDao().queryBuilder();
			queryBuilder.orderBy("created_at",false);
			notices.addAll(queryBuilder.query());
			queryBuilder.clear();
		}catch(SQLException e){
			e.printStackTrace();
		}
	}
    
    /**
     * Example: with 30 notices, two of them for video 7 and one of those with the new notice's
     * model, that one is removed after the save, leaving 30. A notice that is not saved evicts
     * nothing. Below the cap, the list just grows by one.
     */
    public void addNotice(MNotice notice){
    	if(isFull()){
    		List<MNotice> temporaryList = new ArrayList<MNotice>();//临时存储相同videoId的通知
    		for (int i = 0; i < notices.size(); i++) {
				if(notices.get(i).video_id == notice.video_id){
					temporaryList.add(notices.get(i));
				}
			}
    		if(temporaryList.size()>0){//notices内有相同videoId的通知
    			List<MNotice> noticeSameModel = new ArrayList<MNotice>();//临时存储相同videoId相同模块的通知
                for (int i = 0; i < temporaryList.size(); i++) {
                    if(temporaryList.get(i).model.equals(notice.model)){
                        noticeSameModel.add(temporaryList.get(i));
                    }
                }
                if(noticeSameModel.size()>0){//notices内有相同videoId相同模块的通知
                	if(saveNotice(notice)){
                		deleteNoticeById(noticeSameModel.get(noticeSameModel.size()-1).noticeId);//删除数据库存储的时间最小的通知
                		notices.remove(noticeSameModel.get(noticeSameModel.size()-1));//删除时间最小的通知
                	}
                }else{//notices内有相同videoId但是不包含相同模块的通知
                	if(saveNotice(notice)){
                		notices.remove(temporaryList.get(temporaryList.size()-1));//删除时间最小的通知
                        //同步数据库
                        deleteNoticeById(temporaryList.get(temporaryList.size()-1).noticeId);//删除数据库存储的时间最小的通知
                	}
                }
    		}else{//notices内没有相同videoId的通知
    			if(saveNotice(notice)){
                    //删除时间最小的通知并同步数据库
                    deleteNoticeById(notices.remove(notices.size()-1).noticeId);
    			}
    		}
    		
    	}else{//没满
    		saveNotice(notice);
    	}
    }
    
    /**
     * Duplicates are judged by noticeId against the in-memory list only. A duplicate or a failed
     * insert returns false and leaves both the list and the table unchanged.
     */
    private boolean saveNotice(MNotice notice) {
        try{
			if(!containsNotice(notice.noticeId)){
				ChatCache.getInstance().getHelper().getNoticeDao().create(notice);
				notices.add(0,notice);
				return true;
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
		return false;
    }
    
    /**
     * Changes only the table, not the list, and returns true when at least one row matched.
     */
    public boolean deleteNoticeById(String noticeId){
		try{

			DeleteBuilder<MNotice, Integer> db =ChatCache.getInstance().getHelper().getNoticeDao().deleteBuilder();
			db.where().eq("noticeId",noticeId);
			int nums = db.delete();
			if(nums>0){
				return true;
			}
			
		}catch(SQLException e){
			e.printStackTrace();
		}
		return false;
	}
    
    public boolean deleteNoticesByVideoId(long video_id){
		try{

			DeleteBuilder<MNotice, Integer> db =ChatCache.getInstance().getHelper().getNoticeDao().deleteBuilder();
			db.where().eq("video_id",video_id);
			int nums = db.delete();
			if(nums>0){
				return true;
			}
			
		}catch(SQLException e){
			e.printStackTrace();
		}
		return false;
	}
    
    /**
     * Changes only the list and always returns true. Walking from the end keeps the indices of
     * items not yet visited valid after each removal.
     */
    public boolean removeNoticesByVideoId(long video_id){
    	for (int i = notices.size()-1; i >= 0; i--) {
    	    if(notices.get(i).video_id == video_id){
    	       notices.remove(i);
    	    }
    	}
		return true;
	}
    
    private boolean containsNotice(String noticeId){
    	boolean ret = false;
    	for(MNotice notice:notices){
    		if(notice.noticeId.equals(noticeId)){
    			ret =true;
    			break;
    		}
    	}
    	return ret;
    }
        
	public synchronized boolean isFull() {
		return notices.size() >= 30;
	}
    
    
    /**
     * Returns the live list, so callers see, and can change, the cache's contents.
     */
    public List<MNotice> getNotices() {
		return notices;
	}
    
    private void clearNotices() {
        if(notices!= null)
            notices.clear();
    }
    
    public void clear() {
        if(notices!= null)
            notices.clear();
    }
    
}
