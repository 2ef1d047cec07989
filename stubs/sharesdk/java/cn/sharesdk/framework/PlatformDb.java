/*
 * Stand-in for the ShareSDK library for this build: the signed-in account of a platform, read from
 * the "<platform name>.userId/userName/userIcon/userGender" entries of sharesdk.properties.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	private final String platformName;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	private String get(String key) {
		return ShareSDK.accounts().getProperty(platformName + "." + key);
	}

	public String getUserId() {
		return get("userId");
	}

	public String getUserName() {
		return get("userName");
	}

	public String getUserIcon() {
		return get("userIcon");
	}

	/**
	 * "m" or "f"
	 */
	public String getUserGender() {
		return get("userGender");
	}
}
