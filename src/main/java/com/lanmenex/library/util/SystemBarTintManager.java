package com.lanmenex.library.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tints the system bars of an activity whose window is translucent: a coloured view of the bar's
 * height is laid over the decor view under each translucent bar. Bars that are not translucent
 * are left alone. The views stay hidden until the bar's tint is enabled.
 */
public class SystemBarTintManager {

	private View mStatusBarTintView;
	private View mNavBarTintView;

	public SystemBarTintManager(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decor = (ViewGroup) win.getDecorView();
		int flags = win.getAttributes().flags;
		if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
			mStatusBarTintView = addTintView(activity, decor, "status_bar_height", Gravity.TOP);
		}
		if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
			mNavBarTintView = addTintView(activity, decor, "navigation_bar_height", Gravity.BOTTOM);
		}
	}

	private static View addTintView(Activity activity, ViewGroup decor, String heightName, int gravity) {
		Resources res = activity.getResources();
		int id = res.getIdentifier(heightName, "dimen", "android");
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, id > 0 ? res.getDimensionPixelSize(id) : 0);
		params.gravity = gravity;
		View view = new View(activity);
		view.setLayoutParams(params);
		view.setBackgroundColor(0x99000000);
		view.setVisibility(View.GONE);
		decor.addView(view);
		return view;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (mStatusBarTintView != null) {
			mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		if (mNavBarTintView != null) {
			mNavBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	/** Tints both bars with a colour resource. */
	public void setTintResource(int res) {
		setStatusBarTintResource(res);
		if (mNavBarTintView != null) {
			mNavBarTintView.setBackgroundResource(res);
		}
	}

	public void setStatusBarTintResource(int res) {
		if (mStatusBarTintView != null) {
			mStatusBarTintView.setBackgroundResource(res);
		}
	}

	public void setStatusBarTintColor(int color) {
		if (mStatusBarTintView != null) {
			mStatusBarTintView.setBackgroundColor(color);
		}
	}
}
