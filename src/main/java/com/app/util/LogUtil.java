package com.app.util;

/**
 * The same logger as LogUtil2, under the name part of the app uses: LogUtil.enabled,
 * LogUtil.info and LogUtil.error are LogUtil2's flag and methods.
 */
public class LogUtil extends LogUtil2 {

}
