/*
 * Shows short toasts, either from a given context or from the application instance.
 */
package com.alvatia.leannet.util;

import android.content.Context;
import android.widget.Toast;

import com.alvatia.leannet.app.App;

/**
 * 吐司
 */
public class ToastUtil {

	private ToastUtil() {
	}

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 用全局上下文弹出
	 */
	public static void t(String msg) {
		// The application context lets code that has no activity show a toast.
		Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
}
