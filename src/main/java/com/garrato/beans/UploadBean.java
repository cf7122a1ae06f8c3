/*
 * Holds the metadata of one uploaded video and defines value equality over all of its fields, so
 * two instances built from the same data compare equal and hash alike.
 */
package com.garrato.beans;

public class UploadBean {
	private String videoTitle;
	private String url;
	private String cover;
	private long updatedAt;
	private int type;
	/**
	 * Public and mutable, unlike the other fields, and part of both equals and hashCode.
	 */
	public long size = 0;
	private String thumb;
	private String author;
	private String description = "";
	private long createdAt;
	private boolean finished;

	public UploadBean() {
	}

	/**
	 * Arguments are stored by position: the eighth goes to createdAt and the ninth to updatedAt,
	 * while size and finished keep their defaults of 0 and false.
	 */
	public UploadBean(int i, String url2, String title, String pic,
			String origin, String string, String description2, long finished2,
			long finished3) {
		type = i;
		url = url2;
		videoTitle = title;
		cover = pic;
		thumb = origin;
		author = string;
		description = description2;
		createdAt = finished2;
		updatedAt = finished3;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Changing the description changes hashCode, so an instance must not be edited while it sits
	 * in a hash-based collection.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * Combines all eleven fields with the usual multiply-by-31 scheme; longs fold their high and
	 * low halves with XOR and the boolean adds 1231 or 1237, as the JDK wrappers do.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((videoTitle == null) ? 0 : videoTitle.hashCode());
		result = prime * result + ((cover == null) ? 0 : cover.hashCode());
		result = prime * result + ((thumb == null) ? 0 : thumb.hashCode());
		result = prime * result + (int) (updatedAt ^ (updatedAt >>> 32));
		result = prime * result + type;
		result = prime * result + (int) (size ^ (size >>> 32));
		result = prime * result + ((author == null) ? 0 : author.hashCode());
		result = prime * result
		        + ((description == null) ? 0 : description.hashCode());
		result = prime * result + (finished ? 1231 : 1237);
		result = prime * result + (int)(createdAt ^ (createdAt >>> 32));
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison means a subclass instance is never equal to an UploadBean, which
		// keeps the relation symmetric.
		if (getClass() != obj.getClass())
			return false;
		UploadBean other = (UploadBean) obj;
		if (videoTitle == null) {
			if (other.videoTitle != null)
				return false;
		} else if (!videoTitle.equals(other.videoTitle))
			return false;
		if (cover == null) {
			if (other.cover != null)
				return false;
		} else if (!cover.equals(other.cover))
			return false;
		if (thumb == null) {
			if (other.thumb != null)
				return false;
		} else if (!thumb.equals(other.thumb))
			return false;
		if (updatedAt != other.updatedAt)
			return false;
		if (type != other.type)
			return false;
		if (size != other.size)
			return false;
		if (author == null) {
			if (other.author != null)
				return false;
		} else if (!author.equals(other.author))
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if (finished != other.finished)
			return false;
		if (createdAt != other.createdAt)
			return false;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		return true;
	}

}
