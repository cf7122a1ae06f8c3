package com.app.model;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 退出应用管理
 * <p>
 * Keeps the activities that are alive (BaseApplication adds and removes them as they are created
 * and destroyed), so exitApp can close them all.
 */
public class AppExitManager {

	private static AppExitManager instance = null;
	private final List<Activity> activities = new LinkedList<Activity>();

	private AppExitManager() {
	}

	public static synchronized AppExitManager getInstance() {
		if (instance == null) {
			instance = new AppExitManager();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 退出应用: finishes every live activity, newest first. The process itself is left running,
	 * so services keep their own lifecycle.
	 */
	public void exitApp() {
		finishAllExcept(null);
	}

	/** Finishes every live activity but the given one, newest first; that one stays listed. */
	public void finishAllExcept(Activity kept) {
		List<Activity> copy;
		synchronized (this) {
			// finish() may call back into removeActivity, so the list is copied and cleared first.
			copy = new LinkedList<Activity>(activities);
			activities.clear();
			if (copy.remove(kept)) {
				activities.add(kept);
			}
		}
		for (int i = copy.size() - 1; i >= 0; i--) {
			Activity activity = copy.get(i);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
