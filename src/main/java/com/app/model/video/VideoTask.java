/*
 * Holds a video task's file and thumbnail paths, its id and the related video. Status starts at -1
 * and the video stays null until they are set.
 */
package com.app.model.video;

import com.app.model.protocol.bean.VideoB;

public class VideoTask extends ActivityExtras {

	private String filePath;
	private String thumbPath;
	private int status = -1;
	private long taskId;
	private VideoB video=null;
	
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getThumbPath() {
		return thumbPath;
	}
	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getTaskId() {
		return taskId;
	}
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}
	public VideoB getVideo() {
		return video;
	}
	public void setVideo(VideoB video) {
		this.video = video;
	}
		
}
