/*
 * Collects what is needed to create a video: its local path, location, permission level,
 * description, source and size, plus share flags and a task id.
 */
package com.app.model.bean;

import com.app.model.video.ActivityExtras;

public class VideoCreateB extends ActivityExtras {

	private static final long serialVersionUID = 1L;

	// 视频本地路径
	public String filePath = "";
	// 纬度
	public String latitude = "";
	// 经度
	public String longitude = "";
	// 权限
	public int protect = 1;
	// 视频简介
	public String content = "";
	
	public String from = "";

	public boolean[] needSahre = null;
	public long taskId = 0;
	public int width;
    public int height;
	public VideoCreateB() {
		super();
	}
	/**
	 * Leaves needSahre null and taskId zero; the no-argument constructor keeps every field at its
	 * default.
	 */
	public VideoCreateB(String filePath, String latitude, String longitude,
			int protect, String content, String from, int width, int height) {
		super();
		this.filePath = filePath;
		this.latitude = latitude;
		this.longitude = longitude;
		this.protect = protect;
		this.content = content;
		this.from = from;
		this.width = width;
		this.height = height;
	}

	
}
