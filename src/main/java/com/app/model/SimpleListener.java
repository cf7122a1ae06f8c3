package com.app.model;

/**
 * 简易监听器
 * 
 * 
 */
public abstract class SimpleListener {

	public void onPageSelected(int position) {
	}

	/**
	 * Defaults to false. Subclasses override only the callbacks they need.
	 */
	public boolean isEnabled() {
		return false;
	}

	public void onRangeChanged(int minNum, int maxNum) {
	}
}
