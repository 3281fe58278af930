/*
 * Gives each activity built on this class a tinted, translucent status bar, set up in onCreate
 * right after the superclass has created the activity.
 */
package com.prisano.lxm.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.prisano.lxm.R;
import com.prisano.lxm.util.SystemStatusManager;

/**
 * 新版页面的基类：创建时设置沉浸式状态栏（子类可重写 setTranslucentStatus）。
 * 页面的入栈出栈由 BaseApplication 交给 AppManager。
 */
public abstract class NewBaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
	}

	/**
	 * 设置状态栏颜色（API 19 起）
	 */
	public void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// FLAG_TRANSLUCENT_STATUS lets the window extend under the status bar;
			// SystemStatusManager is given color_main for that area, and
			// setFitsSystemWindows(true) on the decor view lets it apply the system-window insets.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.color_main);
			getWindow().getDecorView().setFitsSystemWindows(true);
		}
	}
}
