/*
 * Base class for support-library fragments shown in a ViewPager. It sets up the same shared state
 * and HTTP response handling as the platform base fragment, and adds a logout redirect and a
 * back-key hook. onCreate caches the host activity, its application context and AppContext, and
 * configures the process-wide ImageLoader once. onHttpResponse maps failure signals to toasts and
 * returns whether the data may be used. breakToLogin depends on the appContext and context fields
 * that onCreate sets. onKeyDown is a default that subclasses can override.
 */
package com.prisano.lxm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.app.AppContext;

import java.io.File;
import java.util.Map;

public class BaseViewPagerFragment extends Fragment {
	/**
	 * Prefix for debug log tags; onHttpResponse appends its own name to it.
	 */
	private String LogTag = "BaseViewPagerFragment:";
    /**
     * mContext is the host activity, while context is the application context used for toasts, the
     * loader configuration and the login Intent.
     */
    protected Context mContext = null; 
    protected Context context = null;
	protected AppContext appContext = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared ImageLoader outlives any single activity, so it is configured with the
		// application context.
		context = getActivity().getApplicationContext();
		mContext = getActivity();
		// Throws ClassCastException if the application class is not AppContext.
		appContext = (AppContext) getActivity().getApplication(); 
		
		// Skipped once any fragment has already configured the loader, so only the first
		// configuration applies.
		if (!ImageLoader.getInstance().isInited()) {
			File cacheDir = StorageUtils.getCacheDirectory(context);
	        // Images are decoded at no more than 720x480, three threads load them, the memory
	        // cache holds 5,242,880 bytes, and the disk cache has no size limit.
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	                .memoryCacheExtraOptions(720, 480)
	                .threadPoolSize(3)
	                .denyCacheImageMultipleSizesInMemory()
	                .memoryCacheSize(5 * 1024 * 1024)
	                .diskCache(new UnlimitedDiscCache(cacheDir))
	                .build();
	        ImageLoader.getInstance().init(config);
		}
		
	}
	
    @Override
	public void onResume() {
    	super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
    /**
     * 设置Log日志的标识
     * @param LogTag 日志标识
     */
	protected void setLogTag(String LogTag) {
		this.LogTag = LogTag;
	}
	
    /**
     * 返回登录页面
     */
	protected void breakToLogin() {
		// Clears the login state first, then opens LoginActivity with LOGIN_REFERENCE set to
		// LOGIN_REFERENCE_AUTH_FAILED. Finishing the host activity afterwards takes it off the
		// back stack, so pressing back from the login screen does not return here.
		appContext.userLogout();
 		Intent intent = new Intent(context, LoginActivity.class);
 		intent.putExtra("LOGIN_REFERENCE", AppContext.LOGIN_REFERENCE_AUTH_FAILED);
 		startActivity(intent);
 		getActivity().finish();
	}
	
    /**
     * 通用的处理http请求发送信号和异常情况
     * @param responseMap Http请求返回的数据
     * @return 数据是否可用，true表示可用，false表示请求失败或数据异常
     */
	@SuppressWarnings("deprecation")
	protected boolean onHttpResponse(Map<String, String> responseMap) {
		// Stays false for a null map and for every HTTP_SIGNAL case; only the last two branches
		// make it true.
		boolean result = false;
		if(null == responseMap) {
			Log.d(LogTag + "onHttpResponse", "responseMap = null");
			Toast.makeText(context, "抱歉，数据解析异常，请重试 ", Toast.LENGTH_SHORT).show();
		} else if(responseMap.containsKey("HTTP_SIGNAL")) {
			// Any signal value produces a toast and a false result. For example "504" shows
			// 服务器响应超时[504], and an unlisted value such as "403" gets the unknown-error message.
			String httpSignal = responseMap.get("HTTP_SIGNAL");
			switch (httpSignal) {
			case "null":
				Toast.makeText(context, "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
				break;
			case "empty":
				Toast.makeText(context, "空数据响应", Toast.LENGTH_SHORT).show();
				break;
			case "Socket_Timeout":
				Toast.makeText(context, "获取数据超时，请重试", Toast.LENGTH_SHORT).show();
				break;
			case "Connect_Timeout":
				Toast.makeText(context, "连接超时，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case "400":
				Toast.makeText(context, "API错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "404":
				Toast.makeText(context, "API不存在[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "500":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "502":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "504":
				Toast.makeText(context, "服务器响应超时[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "4xx":
				Toast.makeText(context, "API错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "5xx":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(context, "获取数据失败，未知错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			}
		} else if(responseMap.containsKey("code")){
			// Only the presence of code is checked, not its value, so an error code from the
			// server still counts as usable.
			result = true;
		} else {
			// A map with neither a signal nor a code is logged and still returned as usable.
			Log.d(LogTag + "onHttpResponse", "JSON = " + responseMap.toString());
			result = true;
        }
		return result;
	}

	
	/**
	 * 处理点击后退按钮
	 * @param keyCode
	 * @param event
	 * @return true表示Fragment已经处理，不传递给Activity处理，false由Activity处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){ 

		// By default the key is not consumed, so the activity handles it; a subclass overrides
		// this to claim back presses.
		return false;
	}
	
}
