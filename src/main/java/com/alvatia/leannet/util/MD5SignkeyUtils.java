/*
 * Builds a request signature by hashing the user id followed by the shared key and writing the
 * 16-byte digest as 32 lowercase hex characters.
 */
package com.alvatia.leannet.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 有声读物服务的签名：MD5(用户id + 与该服务约定的密钥)，32位小写十六进制
 */
public class MD5SignkeyUtils {

	/**
	 * 与有声读物服务约定的密钥
	 */
	public static final String SIGN_KEY = "leannetYsdwSignKey2017";

	private MD5SignkeyUtils() {
	}

	public static String getSignKey(String uid) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// String concatenation turns a null uid into the text "null" before hashing.
			byte[] digest = md5.digest((uid + SIGN_KEY).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0–255, so -1 prints as "ff"; %02x
				// pads, so 10 prints as "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these exceptions are wrapped as
			// unchecked instead of being declared.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
