package com.garrato.beans;

public class FileBean {
	private String path;
	private int id;
	private String title;
	private String name;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
		// The name keeps the leading slash: "/a/b.mp4" gives "/b.mp4". A path without '/' makes
		// substring throw, and so does a null path.
		int startNmae = path.lastIndexOf("/");
		this.name = path.substring(startNmae);
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
