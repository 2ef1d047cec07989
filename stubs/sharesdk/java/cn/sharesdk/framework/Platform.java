/*
 * Stand-in for the ShareSDK library for this build. No sharing or sign-in service is contacted:
 * share() records the parameters and reports success; showUser() answers with the account that
 * sharesdk.properties holds for the platform. Listeners are called on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private static ShareParams lastShareParams;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private PlatformActionListener listener;
	private boolean valid;

	public abstract String getName();

	/**
	 * True once showUser has signed the account in, until removeAccount.
	 */
	public boolean isValid() {
		return valid;
	}

	public void removeAccount() {
		valid = false;
	}

	/**
	 * Whether to skip the platform's client app; the stand-in has none, so it changes nothing.
	 */
	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformDb getDb() {
		return new PlatformDb(getName());
	}

	/**
	 * Answers ACTION_USER_INFOR with every "<name>.<key>" entry of sharesdk.properties as key to
	 * value, or an error when the file holds no account for this platform.
	 */
	public void showUser(String account) {
		final HashMap<String, Object> res = new HashMap<String, Object>();
		String prefix = getName() + ".";
		for (Map.Entry<Object, Object> e : ShareSDK.accounts().entrySet()) {
			String key = (String) e.getKey();
			if (key.startsWith(prefix)) {
				res.put(key.substring(prefix.length()), e.getValue());
			}
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (res.get("userId") == null) {
					listener.onError(Platform.this, ACTION_USER_INFOR,
							new Throwable("sharesdk.properties holds no account for " + getName()));
				} else {
					valid = true;
					listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
				}
			}
		});
	}

	/**
	 * Records the parameters (see getLastShareParams) and reports ACTION_SHARE complete.
	 */
	public void share(ShareParams params) {
		lastShareParams = params;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
			}
		});
	}

	/**
	 * The parameters of the latest share on any platform, or null.
	 */
	public static ShareParams getLastShareParams() {
		return lastShareParams;
	}

	public static class ShareParams {
		private String title;
		private String titleUrl;
		private String text;
		private String url;
		private String imageUrl;
		private int shareType;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public int getShareType() {
			return shareType;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
