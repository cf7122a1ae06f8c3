package com.app.util;

/**
 * Switch for debug-only logging, off by default.
 */
public class DebugConfig {
	public static boolean debug = false;
}
