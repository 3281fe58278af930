package com.lanmenex.library.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;

public class ViewUtil {

	private static long lastClickTime;

	/** Hides the soft keyboard of the activity's focused view; a non-Activity context does nothing. */
	public static void hideSoftKeyboard(Context context) {
		if (!(context instanceof Activity)) {
			return;
		}
		View focus = ((Activity) context).getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** True when the previous accepted click was less than interval ms ago; otherwise records this one. */
	public static synchronized boolean isFastDoubleClick(long interval) {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < interval) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/** Fades the view from one alpha to another. */
	public static void animate(View view, long duration, float fromAlpha, float toAlpha) {
		AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
		animation.setDuration(duration);
		view.startAnimation(animation);
	}
}
