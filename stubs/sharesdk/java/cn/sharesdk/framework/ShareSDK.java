/*
 * Stand-in for the ShareSDK library for this build (the library is not served here). It holds only
 * what the app calls; no sharing or sign-in service is contacted. The accounts that the platforms
 * answer with come from sharesdk.properties on the class path (stubs/sharesdk/resources).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ShareSDK {

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
	private static Properties accounts;

	private ShareSDK() {
	}

	/**
	 * Reads the accounts file.
	 */
	public static void initSDK(Context context) {
		accounts();
	}

	/**
	 * The platform of that name (one instance per name), or null for a name the stand-in lacks.
	 */
	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			if (Wechat.NAME.equals(name)) {
				platform = new Wechat();
			} else if (WechatMoments.NAME.equals(name)) {
				platform = new WechatMoments();
			} else if (QQ.NAME.equals(name)) {
				platform = new QQ();
			} else if (SinaWeibo.NAME.equals(name)) {
				platform = new SinaWeibo();
			} else {
				return null;
			}
			platforms.put(name, platform);
		}
		return platform;
	}

	/**
	 * The sharesdk.properties entries, loaded once.
	 */
	static synchronized Properties accounts() {
		if (accounts == null) {
			Properties p = new Properties();
			InputStream in = ShareSDK.class.getClassLoader().getResourceAsStream("sharesdk.properties");
			if (in != null) {
				try {
					p.load(new InputStreamReader(in, "UTF-8"));
					in.close();
				} catch (IOException e) {
					throw new RuntimeException("sharesdk.properties: " + e, e);
				}
			}
			accounts = p;
		}
		return accounts;
	}
}
