package com.app.util;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own. The application calls init
 * first thing in onCreate; before that getContext returns null.
 */
public class ContextHelper {

	private static Context context = null;

	public static void init(Context context) {
		// Only the application context is kept, so no activity is held past its life.
		ContextHelper.context = context.getApplicationContext() != null ? context
				.getApplicationContext() : context;
	}

	public static Context getContext() {
		return context;
	}
}
