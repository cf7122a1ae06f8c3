/*
 * Gives listeners empty progress hooks and an isCancelled that always returns false, for
 * subclasses to override.
 */
package com.app.model;

/**
 * 简易监听器
 * 
 * 
 */
public abstract class SimpleListener {

	public void onProgress(int progress) {
	}

	public boolean isCancelled() {
		return false;
	}

	public void onTransferProgress(int current, int max) {
	}
}
