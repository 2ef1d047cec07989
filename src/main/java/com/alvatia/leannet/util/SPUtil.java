/*
 * Thin wrappers over SharedPreferences: each call opens the named private preferences file through
 * the application instance and reads or writes one typed key.
 */
package com.alvatia.leannet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvatia.leannet.app.App;

/**
 * SharedPreferences 读写，file 为文件名
 */
public class SPUtil {

	private SPUtil() {
	}

	private static SharedPreferences getSp(String file) {
		// Goes through the application instance, so callers need no Context of their own.
		return App.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static void write(String file, String key, String value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value.
		getSp(file).edit().putString(key, value).apply();
	}

	public static void write(String file, String key, int value) {
		getSp(file).edit().putInt(key, value).apply();
	}

	public static void write(String file, String key, boolean value) {
		getSp(file).edit().putBoolean(key, value).apply();
	}

	/**
	 * 没有时返回 ""
	 */
	public static String readString(String file, String key) {
		return getSp(file).getString(key, "");
	}

	/**
	 * 没有时返回 0
	 */
	public static int readInt(String file, String key) {
		return getSp(file).getInt(key, 0);
	}

	/**
	 * Unlike the other readers, this one takes its default from the caller.
	 */
	public static boolean readBoolean(String file, String key, boolean defValue) {
		return getSp(file).getBoolean(key, defValue);
	}
}
