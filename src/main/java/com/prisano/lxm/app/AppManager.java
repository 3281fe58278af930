/*
 * Process-wide singleton holding open activities in the order they were added, with the newest
 * last. Finishing an activity through it removes that activity from the stack and then calls
 * finish().
 */
package com.prisano.lxm.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用的 Activity 栈：BaseApplication 在每个 Activity 创建时入栈、销毁时出栈
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// Skips an activity already present, so adding it twice leaves one entry.
		if (!activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public List<Activity> getActivityList() {
		// Returns a copy, so callers can iterate it while activities are being removed.
		return new ArrayList<Activity>(activityStack);
	}

	/**
	 * 当前（最后入栈的）Activity，栈空时为 null
	 */
	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * 结束当前 Activity
	 */
	public void finishActivity() {
		finishActivity(currentActivity());
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 结束指定类名的 Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Iterates a copy, because finishActivity removes from activityStack, and removing while
		// looping over the stack itself would throw ConcurrentModificationException.
		for (Activity activity : getActivityList()) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 退出应用：结束所有 Activity
	 */
	public void AppExit(Context context) {
		// Each pass removes the top element, so the loop ends once every activity has been
		// finished.
		while (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}
}
