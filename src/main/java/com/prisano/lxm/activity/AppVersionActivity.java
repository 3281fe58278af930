/*
 * Shows the app version screen by inflating its layout once the base activity's own setup has run.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;

import com.prisano.lxm.R;

/**
 * The Class AppVersionActivity. 版本信息
 * 
 */
public class AppVersionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_version);

	}

}
