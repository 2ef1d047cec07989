/*
 * Tells whether a string is an 11-digit mainland mobile number.
 */
package com.alvatia.leannet.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class MobileUtil {

	private MobileUtil() {
	}

	/**
	 * 大陆手机号：1开头，第二位3-9，共11位
	 */
	public static boolean isMobileNO(String mobiles) {
		// The whole string must match: "13800138000" passes, while "12700137000" and "1370013700"
		// fail.
		return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}
}
