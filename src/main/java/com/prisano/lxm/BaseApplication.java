/*
 * Hooks the activity lifecycle so that every activity created in the process is pushed onto
 * AppManager's stack and removed from it when destroyed. getActivityList and finishActivity then
 * work on that live set. It also holds a FragmentManager and a Fragment that some screens set and
 * other screens read; both are plain fields that stay null until set and are never cleared here.
 */
package com.prisano.lxm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.app.AppManager;

import java.util.List;

/**
 * 应用入口（清单中的 Application）：在 AppContext 之上维护 Activity 栈（AppManager）
 * 以及论坛页共享的 FragmentManager 和"我的发帖"页。
 */
public class BaseApplication extends AppContext {
	/**
	 * Whatever screen set it last; null until setFragmentManager is called.
	 */
	private FragmentManager groupFragmentManager;
	private Fragment myPostFragment;

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered after super.onCreate so that AppContext's own setup runs first; only the
		// created and destroyed callbacks do any work.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			// Goes through addActivity, the same entry point that outside callers use.
			public void onActivityCreated(Activity a, Bundle b) { addActivity(a); }
			public void onActivityDestroyed(Activity a) { AppManager.getAppManager().removeActivity(a); }
			public void onActivityStarted(Activity a) { }
			public void onActivityResumed(Activity a) { }
			public void onActivityPaused(Activity a) { }
			public void onActivityStopped(Activity a) { }
			public void onActivitySaveInstanceState(Activity a, Bundle b) { }
		});
	}

	/**
	 * The cast succeeds only while the manifest declares this class as the Application.
	 */
	public static BaseApplication getInstance() {
		return (BaseApplication) getAppContext();
	}

	public void addActivity(Activity activity) {
		AppManager.getAppManager().addActivity(activity);
	}

	public List<Activity> getActivityList() {
		return AppManager.getAppManager().getActivityList();
	}

	/**
	 * Finding and finishing the activity is left entirely to AppManager.
	 */
	public void finishActivity(Class<?> cls) {
		AppManager.getAppManager().finishActivity(cls);
	}

	public void setFragmentManager(FragmentManager manager) {
		groupFragmentManager = manager;
	}

	public FragmentManager getGroupFragmentManager() {
		return groupFragmentManager;
	}

	/** MyPostFragment 在 onCreate 中登记自己，其列表行用它加载图片 */
	public void setMyPostFragment(Fragment fragment) {
		myPostFragment = fragment;
	}

	public Fragment getMyPostFragment() {
		return myPostFragment;
	}
}
