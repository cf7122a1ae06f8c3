package com.app.download;

/**
 * 下载工具
 */
public class DownloadUtil {

	/**
	 * true for null, "" or only blanks.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}
}
