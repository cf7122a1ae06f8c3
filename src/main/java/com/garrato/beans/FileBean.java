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
		// The name keeps the leading slash: "/a/b.mp4" gives "/b.mp4". A path without '/' gets
		// one, so "b.mp4" gives "/b.mp4"; a null path throws.
		int startNmae = path.lastIndexOf("/");
		this.name = "/" + path.substring(startNmae + 1);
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
