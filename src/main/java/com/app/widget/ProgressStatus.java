package com.app.widget;

/**
 * 进度状态 of WaveCircleImageView: the wave and percentage are drawn only while RUNNING.
 */
public enum ProgressStatus {
	NONE,
	RUNNING
}
