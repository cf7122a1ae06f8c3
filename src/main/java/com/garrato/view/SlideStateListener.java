package com.garrato.view;

/**
 * 当状态改变的时候做出回应
 */
public interface SlideStateListener {
	/**
	 * 当状态切成ON的时候回应
	 */
	public void onSwitchOn();
	/**
	 * 当状态切成OFF的时候回应
	 */
	public void onSwitchOff();
}
