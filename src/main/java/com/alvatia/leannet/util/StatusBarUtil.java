/*
 * Adjusts an activity window's status bar: transparent with the content drawn beneath it, dark
 * icons, or a solid color from resources. Each method does nothing below the API level it needs.
 */
package com.alvatia.leannet.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtil {

	private StatusBarUtil() {
	}

	/**
	 * 透明状态栏，内容延伸到状态栏下面
	 */
	public static void transparencyBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// The translucent flag adds a system scrim and overrides setStatusBarColor, so it is
			// cleared first.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Replaces the whole system UI visibility value, so a light status bar set earlier is
			// lost; call StatusBarLightMode after this.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// Without this flag the window ignores setStatusBarColor.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * 状态栏浅色模式：深色的字和图标
	 */
	public static void StatusBarLightMode(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = activity.getWindow().getDecorView();
			// ORs into the current flags, so the layout flags set by transparencyBar are kept; the
			// light status bar flag needs API 23.
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/**
	 * 设置状态栏颜色，colorId 为颜色资源
	 */
	public static void setStatusBarColor(Activity activity, int colorId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(colorId));
		}
	}
}
