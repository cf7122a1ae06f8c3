/*
 * Describes music to play: a file path, start and end times, and a loop flag that is on by
 * default.
 */
package com.app.model.bean;

public class MusicInfoB {
	 public String musicPath = "";
	 public int startTime = 0;
	 public int endTime = 0;
	 public boolean loop = true;
}
