package com.app.widget;

/**
 * 进度状态 of CircleImageView1: the wave and percentage are drawn only while RUNNING.
 */
public enum ProgressStatus {
	NONE,
	RUNNING
}
