/*
 * Shows the user-info layout with translucent status and navigation bars and binds its views with
 * ButterKnife.
 */
package com.prisano.lxm.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.util.SystemStatusManager;

/**
 * 公用的关于用户信息修改的Activity
 * 
 */
public class CommonUserInfoModifyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window flags are added before super.onCreate and setContentView. On API 19 and above,
		// the status bar is tinted with the titlebar color and the decor view fits system windows.
		setTranslucentStatus();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		ButterKnife.bind(this);
	}
	
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.titlebar);
			getWindow().getDecorView().setFitsSystemWindows(true);
		}
	}
	
	
	
}
