/*
 * Folder paths for the app's stored files, all under /leannet/ and ending in a slash so that a
 * file name can be appended.
 */
package com.alvatia.leannet.util;

/**
 * 一些常量
 */
public interface Constants {
	
	public static final String FILE_NAME_ROOT = "/leannet/";
	public static final String FILE_NAME_APK = "/leannet/apk/";
	public static final String FILE_NAME_IMG = "/leannet/img/";
	public static final String FILE_NAME_ERROR = "/leannet/errorLog/";
}
