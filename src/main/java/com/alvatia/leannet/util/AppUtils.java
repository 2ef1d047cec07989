/*
 * Reads this app's own versionName from the package manager.
 */
package com.alvatia.leannet.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

	private AppUtils() {
	}

	/**
	 * 清单里的 versionName，取不到时返回 ""
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A failed lookup gives the caller an empty string instead of an exception.
			return "";
		}
	}
}
