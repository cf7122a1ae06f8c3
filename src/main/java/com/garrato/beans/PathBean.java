package com.garrato.beans;

public class PathBean{
	private String path;
	private int id;
	private String name;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
		// The name keeps the leading slash, so "/x/y.jpg" gives "/y.jpg". A path with no '/' gets
		// one, so "y.jpg" gives "/y.jpg".
		int startNmae = this.path.lastIndexOf("/");
		this.name = "/" + this.path.substring(startNmae + 1);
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
