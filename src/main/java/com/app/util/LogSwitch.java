package com.app.util;

/**
 * Global flag, off by default. LogUtil keeps its own flag and does not read this one.
 */
public class LogSwitch {
    public static boolean enabled = false;
}
