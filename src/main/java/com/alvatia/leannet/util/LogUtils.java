/*
 * Logs errors under a tag that names the calling code, built from the stack frame returned by
 * OtherUtils.getCallerStackTraceElement.
 */
package com.alvatia.leannet.util;

import android.util.Log;

/**
 * 日志，tag 为调用者的 类名.方法名(L:行号)
 */
public class LogUtils {

	private LogUtils() {
	}

	private static String generateTag(StackTraceElement caller) {
		String callerClazzName = caller.getClassName();
		callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
		return String.format("%s.%s(L:%d)", callerClazzName, caller.getMethodName(), caller.getLineNumber());
	}

	public static void e(String content) {
		StackTraceElement caller = OtherUtils.getCallerStackTraceElement();
		Log.e(generateTag(caller), content);
	}
}
