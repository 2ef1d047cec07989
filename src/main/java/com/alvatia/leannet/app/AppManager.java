/*
 * Keeps a process-wide stack of live activities behind a lazily created singleton. Activities add
 * and remove themselves, and finishOthersActivity finishes every tracked activity whose class
 * differs from the one given.
 */
package com.alvatia.leannet.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开着的Activity栈：BaseActivity 创建时入栈，销毁时出栈
 */
public class AppManager {

	private static AppManager instance;

	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	/**
	 * 唯一实例
	 */
	public static synchronized AppManager getAppManager() {
		// The method is synchronized, so two threads cannot both see null and create two
		// instances.
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 从栈中移除Activity
	 */
	public void removeActivity(Activity activity) {
		// Removes the first matching entry; an activity that is not on the stack is ignored.
		activityStack.remove(activity);
	}

	/**
	 * 结束除cls类之外的所有Activity
	 */
	public void finishOthersActivity(Class<?> cls) {
		// 复制一份再遍历：finish 之后 onDestroy 会调 removeActivity
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// The class must match exactly, so a subclass of cls is finished too.
			if (!activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}
}
