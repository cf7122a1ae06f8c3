/*
 * Holds a comment action with its comment and video ids, each starting as an empty string rather
 * than null.
 */
package com.app.model.protocol.bean;

public class MCommentB {

	public String action = "";
	public String comment_id = "";
	public String video_id = "";


	@Override
	public String toString() {
		return "MCommentB [action=" + action + ", comment_id=" + comment_id
				+ ", video_id=" + video_id + "]";
	}
}
