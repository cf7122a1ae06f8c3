/*
 * Holds a lazily created singleton that finishes every Activity in a shared static stack and then
 * empties it. exitApp wraps that in a fallback that kills the current process.
 */
package com.app.model;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity管理类：结束所有Activity、退出应用
 * 
 * 
 */
public class AppManager {
	/**
	 * 单例
	 */
	private static AppManager instance = null;

	/**
	 * 全局Activity栈
	 */
	private static Stack<Activity> activityStack;

	/**
	 * 私有化AppManager
	 */
	private AppManager() {
	}

	/**
	 * 获取单例
	 */
	public static AppManager getInstance() {
		if (null == instance) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 结束所有的Activity
	 */
	public void finishAllActivities() {
		try {
			if (activityStack != null) {
				int len = activityStack.size();
				// Walks the stack by index from bottom to top, skips null entries, and clears the
				// stack after all of them are finished.
				for (int i = 0; i < len; i++) {
					if (activityStack.get(i) != null) {
						activityStack.get(i).finish();
					}
				}
				activityStack.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出应用：结束所有的Activity，失败时杀死当前进程
	 */
	public void exitApp() {
		try {
			finishAllActivities();
		} catch (Exception e) {
			// The process is killed only when finishAllActivities throws out of its call.
			int pid = android.os.Process.myPid(); // 获取当前进程的id
			android.os.Process.killProcess(pid); // 杀死该应用进程
		}
	}
}
