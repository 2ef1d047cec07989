/*
 * Returns entry 4 of the current thread's stack trace, used to find a calling method.
 */
package com.alvatia.leannet.util;

/**
 * 一些常用的功能
 */
public class OtherUtils {

	private OtherUtils() {
	}

	/**
	 * 获取调用者的方法栈
	 */
	public static StackTraceElement getCallerStackTraceElement() {
		return Thread.currentThread().getStackTrace()[4];
	}
}
