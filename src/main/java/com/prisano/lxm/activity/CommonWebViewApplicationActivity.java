/*
 * Shows a web page from the "url" intent extra inside this activity, with JavaScript on, the page
 * title copied to the title bar and a progress bar that hides at 100. Every link click loads in
 * the same WebView, the back key steps through its history before leaving, and onResume and
 * onPause report to the analytics agent.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.util.SystemStatusManager;

public class CommonWebViewApplicationActivity extends Activity implements View.OnClickListener {
	private TextView titleBarTitleTextView;
	private ImageView titleBarReturnImageView;
	private WebView activityWebView;
	private ProgressBar webViewProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTranslucentStatus();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview_application);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the analytics agent is told about resume and pause here; the WebView itself is not
		// paused.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		titleBarTitleTextView = (TextView) findViewById(R.id.title_bar_title_TextView);
		titleBarReturnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		titleBarReturnImageView.setOnClickListener(this);
		String url = getIntent().getStringExtra("url");
		activityWebView = (WebView) findViewById(R.id.activity_WebView);
		webViewProgressBar = (ProgressBar) findViewById(R.id.webview_ProgressBar);
		activityWebView.getSettings().setJavaScriptEnabled(true);
		activityWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleBarTitleTextView.setText(title);
			}
			
			public void onProgressChanged(WebView view, int progress) {
				
				// Values below 100 show the bar again if it was hidden and set its progress, so
				// each new page load brings it back; 100 hides it.
				if(progress == 100){
					webViewProgressBar.setVisibility(View.GONE);
				}else{
					if(webViewProgressBar.getVisibility() == View.GONE){
						webViewProgressBar.setVisibility(View.VISIBLE);
					}
					webViewProgressBar.setProgress(progress);
				}
				
				super.onProgressChanged(view, progress);
				
			}
		});
		activityWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returns true after loading the URL itself, so every link opens in this WebView.
				view.loadUrl(url);
		        return true;
			}
		});
		activityWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			// The title-bar arrow closes the activity at once and ignores the WebView history.
			finish();
			break;
		}
		
	}
	
	/**
	 * 复写物理键监听的方法，其目的是监听物理键，为如果有webview返回上一页则返回上一页而不是直接退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled = false;
	    // A back press with history goes one page back and consumes the key; otherwise the
	    // Activity's default key handling runs.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && activityWebView.canGoBack()) {
	    	activityWebView.goBack();
		handled = true;
	    } else {
		handled = super.onKeyDown(keyCode, event);
	    }

	    return handled;
	}
	
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Runs before super.onCreate, so the translucent status flag and the color_main tint
			// apply before the layout is set; it is skipped below API 19.
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.color_main);
			getWindow().getDecorView().setFitsSystemWindows(true);
		}
	}
	

}
