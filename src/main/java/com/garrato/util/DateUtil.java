package com.garrato.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * Formats a time in milliseconds as month, day, hour and minute, e.g. "03月05日  14:07".
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatShortDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日  HH:mm");
		return format.format(new Date(time));
	}
}
