/*
 * Formats instants as "yyyy-MM-dd HH:mm" in the default time zone, and splits a "yyyy-MM-dd"
 * string into numbers.
 */
package com.alvatia.leannet.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

	private TimeUtil() {
	}

	/**
	 * 当前时间，如 2017-03-05 14:08
	 */
	public static String getTime() {
		// A new SimpleDateFormat on each call avoids sharing one between threads, since the class
		// is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * 毫秒时间戳转成 yyyy-MM-dd HH:mm
	 */
	public static String getTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 把 "yyyy-MM-dd" 拆成 {年, 月, 日}，月份从1开始
	 */
	public static int[] getYearMonthTime(String date) {
		String[] parts = date.split("-");
		// "2001-03-05" gives {2001, 3, 5}; fewer than three parts throws
		// ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
	}
}
